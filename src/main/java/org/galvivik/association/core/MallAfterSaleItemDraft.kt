/*
 * Pairs a product id with a quantity; the quantity's range is not checked.
 */
package org.galvivik.association.core

data class MallAfterSaleItemDraft(val productId: String, val quantity: Int)
