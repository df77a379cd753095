package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable lambda singletons for the enterprise space screen: button labels, list empty states and field labels.
internal object `ComposableSingletons$EnterpriseSpaceScreenKt` {
    /**
     * The RowScope receiver means these labels can only be invoked where a row scope is provided,
     * such as row-style button content.
     */
    val `lambda$-1516694898`: @Composable RowScope.() -> Unit = {
        Text("创建并派发")
    }

    val `lambda$1288770761`: @Composable RowScope.() -> Unit = {
        Text("开始执行")
    }

    val `lambda$1959160907`: @Composable RowScope.() -> Unit = {
        Text("取消任务")
    }

    val `lambda$1073359118`: @Composable RowScope.() -> Unit = {
        Text("标记完成")
    }

    /**
     * The LazyItemScope receiver means this empty-state text can only be emitted from inside a
     * lazy list item.
     */
    val `lambda$-103350819`: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无商机")
    }

    /**
     * These field labels take no receiver, so they fit any plain composable slot.
     */
    val `lambda$-1211538714`: @Composable () -> Unit = {
        Text("客户或企业名称")
    }

    val `lambda$796702287`: @Composable () -> Unit = {
        Text("联系电话或微信")
    }

    val `lambda$-171258642`: @Composable () -> Unit = {
        Text("客户需求")
    }

    val `lambda$-1139219571`: @Composable () -> Unit = {
        Text("预计金额（元）")
    }

    val `lambda$-2107180500`: @Composable () -> Unit = {
        Text("下一步行动")
    }

    val `lambda$-1152614576`: @Composable RowScope.() -> Unit = {
        Text("创建商机")
    }

    val `lambda$-1386601898`: @Composable RowScope.() -> Unit = {
        Text("转跟进任务")
    }

    val `lambda$-142950387`: @Composable RowScope.() -> Unit = {
        Text("转合同草稿")
    }

    val `lambda$-321291141`: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无合同")
    }

    val `lambda$2092857239`: @Composable RowScope.() -> Unit = {
        Text("提交内部审核")
    }

    val `lambda$-299456022`: @Composable RowScope.() -> Unit = {
        Text("审核通过")
    }
}
