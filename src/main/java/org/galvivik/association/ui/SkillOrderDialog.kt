/*
 * Pairs an order id with action, title and hint strings in a data class private to this file.
 */
package org.galvivik.association.ui

private data class SkillOrderDialog(
    val orderId: String,
    val action: String,
    val title: String,
    val hint: String,
)
