/*
 * Carries one member's skill listing as flat values: skill, title, price per unit, district,
 * status and creation time.
 */
package org.galvivik.association.core

data class SkillCardSummary(
    val id: String,
    val memberId: String,
    val memberName: String,
    val skill: String,
    val title: String,
    val price: Int,
    val unit: String,
    val district: String,
    val description: String,
    val status: String,
    val createdAt: String
)
