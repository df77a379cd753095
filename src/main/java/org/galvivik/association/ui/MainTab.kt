/*
 * Defines six main tabs in declaration order, each with its display label.
 */
package org.galvivik.association.ui

private enum class MainTab(val label: String) {
    Home("首页"),
    Events("活动"),
    Messages("消息"),
    Enterprise("企业"),
    Contacts("联络"),
    Member("我的"),
}
