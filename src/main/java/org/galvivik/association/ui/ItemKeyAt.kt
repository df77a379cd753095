/*
 * Maps an index to its item's key; out-of-range indexes make the list lookup throw.
 */
package org.galvivik.association.ui

// 按位置取出列表项并计算其 key。
private class ItemKeyAt(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
