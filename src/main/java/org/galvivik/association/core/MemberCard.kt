/*
 * Bundles one member's profile, tag lists, contact fields and string-typed status and link ids
 * into a single immutable value.
 */
package org.galvivik.association.core

/**
 * As a data class, equals, hashCode and copy cover all twenty properties, with both tag lists
 * compared element by element in order.
 */
data class MemberCard(
    val id: String,
    val name: String,
    val chapterName: String,
    val hometownCity: String,
    val hometownCounty: String,
    val currentCity: String,
    val currentDistrict: String,
    val industry: String,
    val company: String,
    val supplyTags: List<String>,
    val demandTags: List<String>,
    val phone: String,
    val wechat: String,
    val visibility: String,
    val status: String,
    val contactVisible: Boolean,
    val relationship: String,
    val exchangeId: String,
    val conversationId: String,
    val canRequest: Boolean
)
