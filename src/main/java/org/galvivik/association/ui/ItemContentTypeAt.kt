/*
 * Turns a per-item function into a per-index one; indexes must fall within items.
 */
package org.galvivik.association.ui

// 按位置取出列表项并计算其内容类型。
private class ItemContentTypeAt(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = contentType(items[index])
}
