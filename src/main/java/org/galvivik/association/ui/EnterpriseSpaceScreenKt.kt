/*
 * Supplies fixed Chinese UI text for the enterprise space screen as extension properties on an
 * empty object, each getter handing back a composable lambda that emits a single Text. Field
 * labels take no receiver, while button texts take a RowScope receiver so they can be passed where
 * a row-scoped content slot is expected.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable label and button-text lambdas used by the enterprise space screen.
val LambdaHolder.validHoursLabel: @Composable () -> Unit
    get() {
        // The getter builds a fresh lambda on every read, so callers get a new instance each time
        // rather than a cached one.
        return { Text("有效小时") }
    }


val LambdaHolder.availableCountLabel: @Composable () -> Unit
    get() {
        return { Text("可用次数") }
    }


/**
 * RowScope.() -> Unit is the type Material3 Button takes for its content, so this lambda can be
 * passed to one directly.
 */
val LambdaHolder.generateInviteQrButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("生成邀请二维码") }
    }


val LambdaHolder.copyInviteButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("复制邀请") }
    }


val LambdaHolder.cancelButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("撤销") }
    }


val LambdaHolder.departmentLabel: @Composable () -> Unit
    get() {
        return { Text("入职部门") }
    }


val LambdaHolder.approvalNoteLabel: @Composable () -> Unit
    get() {
        return { Text("审批说明") }
    }


val LambdaHolder.approveWithPermissionText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("通过并开权") }
    }


val LambdaHolder.rejectButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("驳回") }
    }


val LambdaHolder.inviteContentLabel: @Composable () -> Unit
    get() {
        return { Text("邀请二维码内容或邀请码") }
    }


val LambdaHolder.scanQrButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("扫描二维码") }
    }


val LambdaHolder.verifyInviteButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("验证邀请") }
    }


val LambdaHolder.applyDepartmentLabel: @Composable () -> Unit
    get() {
        return { Text("申请部门") }
    }


val LambdaHolder.contactPhoneLabel: @Composable () -> Unit
    get() {
        return { Text("联系电话") }
    }


val LambdaHolder.applyNoteLabel: @Composable () -> Unit
    get() {
        return { Text("申请说明") }
    }


val LambdaHolder.submitEntryApplyButtonText: @Composable (RowScope.() -> Unit)
    get() {
        return { Text("提交入职申请") }
    }


/**
 * Has no members and only serves as the receiver that groups these properties under one name.
 */
object LambdaHolder
