/*
 * Groups fifteen strings and two string lists into one value whose properties cannot be
 * reassigned; no field has a default, so every caller must supply all of them.
 */
package org.galvivik.association.core

/**
 * As a data class, equals, hashCode and copy work field by field, so two drafts with the same
 * strings and equal tag lists compare equal.
 */
data class VerificationDraft(
    val idCardPrefix: String,
    val hometownQuestionId: String,
    val hometownAnswer: String,
    val dialectAnswer: String,
    val guarantorMemberId: String,
    val hometownProvince: String,
    val hometownCity: String,
    val hometownCounty: String,
    val hometownTown: String,
    val currentCity: String,
    val currentDistrict: String,
    val industry: String,
    val company: String,
    val wechat: String,
    val supplyTags: List<String>,
    val demandTags: List<String>,
    val visibility: String
)
