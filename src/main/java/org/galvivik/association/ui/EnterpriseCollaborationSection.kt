/*
 * Lists three collaboration subsections in declaration order, each with its display label.
 */
package org.galvivik.association.ui

private enum class EnterpriseCollaborationSection(val label: String) {
    Announcements("公告"),
    WorkLogs("日志"),
    CheckIns("打卡"),
}
