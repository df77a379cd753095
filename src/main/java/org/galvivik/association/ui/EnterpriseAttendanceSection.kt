/*
 * Lists four attendance subsections in declaration order, each carrying its display label.
 */
package org.galvivik.association.ui

private enum class EnterpriseAttendanceSection(val label: String) {
    Punch("打卡"),
    Rules("规则"),
    Report("报表"),
    Records("记录"),
}
