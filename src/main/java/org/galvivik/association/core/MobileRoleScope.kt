/*
 * Immutable value pairing one role with one chapter, each given by code and name.
 */
package org.galvivik.association.core

data class MobileRoleScope(
    val roleCode: String,
    val roleName: String,
    val chapterCode: String,
    val chapterName: String,
)
