package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Singleton lambdas for button labels, list empty-state items and
// department form labels used by the enterprise space screen.
internal val lambda8: @Composable RowScope.() -> Unit = {
    Text(text = "接单并开始备货")
}

internal val lambda9: @Composable RowScope.() -> Unit = {
    Text(text = "开始配送")
}

/**
 * A LazyItemScope receiver means this can only serve as lazy list item content; it shows the
 * empty-shop message.
 */
internal val lambda10: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前商铺暂无商品")
}

internal val lambda11: @Composable RowScope.() -> Unit = {
    Text(text = "补货 +10")
}

internal val lambda12: @Composable RowScope.() -> Unit = {
    Text(text = "暂停销售")
}

internal val lambda13: @Composable RowScope.() -> Unit = {
    Text(text = "恢复销售")
}

internal val lambda14: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无部门")
}

internal val lambda15: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无待处理的入职申请")
}

internal val lambda16: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无员工邀请")
}

/**
 * Unlike the other list items, this is an instruction to pick an employee from the roster for
 * offboarding, not a no-data notice.
 */
internal val lambda17: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "从员工名册选择需要办理离职的员工")
}

internal val lambda18: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无员工记录")
}

/**
 * The form labels take no receiver scope, unlike the RowScope button contents.
 */
internal val lambda19: @Composable () -> Unit = {
    Text(text = "部门名称")
}

internal val lambda20: @Composable () -> Unit = {
    Text(text = "部门职责")
}

internal val lambda21: @Composable () -> Unit = {
    Text(text = "排序")
}

internal val lambda22: @Composable RowScope.() -> Unit = {
    Text(text = "新建部门")
}

internal val lambda23: @Composable () -> Unit = {
    Text(text = "默认部门")
}
