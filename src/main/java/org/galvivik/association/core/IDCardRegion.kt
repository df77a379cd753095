/*
 * Region record with province, city and county codes and names, a verification status and note,
 * and a historical flag.
 */
package org.galvivik.association.core

data class IDCardRegion(
    val code: String,
    val provinceCode: String,
    val province: String,
    val cityCode: String,
    val city: String,
    val county: String,
    val level: String,
    val displayName: String,
    val verificationStatus: String,
    val verificationNote: String,
    val historical: Boolean,
)
