package org.galvivik.association.core

data class MemberProfile(
    val id: String,
    val phone: String,
    val name: String,
    val chapterCode: String,
    val chapterName: String,
    val hometownProvince: String,
    val hometownCity: String,
    val hometownCounty: String,
    val hometownTown: String,
    val currentCity: String,
    val currentDistrict: String,
    val industry: String,
    val companyName: String,
    val wechat: String,
    val supplyTags: List<String>,
    val demandTags: List<String>,
    val visibility: String,
    val status: String,
)
