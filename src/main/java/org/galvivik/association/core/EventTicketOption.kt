/*
 * Immutable ticket option record; price, quota and sold are plain Ints.
 */
package org.galvivik.association.core

data class EventTicketOption(
    val id: String,
    val name: String,
    val price: Int,
    val quota: Int,
    val sold: Int,
    val benefits: String,
    val status: String,
)
