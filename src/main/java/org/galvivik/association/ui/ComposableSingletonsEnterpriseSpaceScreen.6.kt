package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Holds the composable text lambdas of EnterpriseSpaceScreen.kt: button, label and notice lambdas
// for the handover, withdrawal, resignation and task screens.
internal object ComposableSingletonsEnterpriseSpaceScreen {
    /**
     * The padding and style are fixed inside the lambda because it takes no parameters, so a
     * caller cannot change them.
     */
    val lambda789_10: @Composable () -> Unit = {
        Text(
            "业务事项已清零，可以办理最终离职并回收权限。",
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so this lambda and the
     * other RowScope ones can be passed as button content without wrapping.
     */
    val lambda790_11: @Composable RowScope.() -> Unit = {
        Text("确认接收全部事项")
    }
    val lambda791_9: @Composable () -> Unit = { Text("撤回说明") }
    val lambda792_12: @Composable RowScope.() -> Unit = {
        Text("撤回交接")
    }
    val lambda793_10: @Composable () -> Unit = { Text("交接说明") }
    val lambda794_12: @Composable RowScope.() -> Unit = {
        Text("发起交接")
    }
    val lambda795_12: @Composable RowScope.() -> Unit = {
        Text("确认办理离职")
    }
    /**
     * The LazyItemScope receiver lets this lambda be used directly as a lazy list item body rather
     * than a plain composable.
     */
    val lambda796_13: @Composable LazyItemScope.() -> Unit = { EmptyEnterpriseText("当前企业暂无任务") }
    val lambda797_13: @Composable () -> Unit = { Text("任务标题") }
    val lambda798_13: @Composable () -> Unit = { Text("任务说明") }
    val lambda799_12: @Composable () -> Unit = { Text("截止时间，例如 2026-08-01 18:00") }
    val lambda800_10: @Composable RowScope.() -> Unit = {
        Text("查看")
    }
    val lambda801_9: @Composable RowScope.() -> Unit = {
        Text("确认接收")
    }
    val lambda802_9: @Composable () -> Unit = { Text("调整或状态说明") }
    val lambda803_11: @Composable RowScope.() -> Unit = {
        Text("保存调岗与权限")
    }
    val lambda804_11: @Composable RowScope.() -> Unit = {
        Text("离职交接")
    }
}
