/*
 * A stateless singleton, so one shared instance serves every use.
 */
package org.galvivik.association.ui

// 默认内容类型：任何列表项都返回 null。
private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
