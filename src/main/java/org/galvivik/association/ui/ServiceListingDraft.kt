/*
 * Groups seven string fields of a service listing into a data class that only this file can use.
 */
package org.galvivik.association.ui

private data class ServiceListingDraft(
    val category: String,
    val title: String,
    val district: String,
    val contact: String,
    val wechat: String,
    val description: String,
    val priceNote: String,
)
