package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Top-level values create each lambda once and reuse it at every call site. Plain () -> Unit
 * matches the label slot of Material 3 text fields.
 */
internal val deliveryAreaLabel: @Composable () -> Unit = {
    Text(text = "配送地区")
}

internal val quantityOneLabel: @Composable () -> Unit = {
    Text(text = "数量一")
}

internal val quantityTwoLabel: @Composable () -> Unit = {
    Text(text = "数量二")
}

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, so this can be passed
 * directly as button content.
 */
internal val calculateButtonLabel: @Composable RowScope.() -> Unit = {
    Text("立即试算")
}

/**
 * The LazyItemScope receiver lets this be passed as the content of a lazy list item.
 */
internal val emptyOrdersItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText("当前身份暂无商城订单或售后待办")
}

internal val afterSalesReasonLabel: @Composable () -> Unit = {
    Text(text = "售后原因")
}

internal val certificateNoteLabel: @Composable () -> Unit = {
    Text(text = "凭证说明")
}

internal val submitAfterSalesButton: @Composable RowScope.() -> Unit = {
    Text("提交售后申请")
}

internal val auditNoteLabel: @Composable () -> Unit = {
    Text(text = "审核说明")
}

internal val returnContactLabel: @Composable () -> Unit = {
    Text(text = "退货联系人")
}

internal val returnPhoneLabel: @Composable () -> Unit = {
    Text(text = "退货联系电话")
}

internal val fullReturnAddressLabel: @Composable () -> Unit = {
    Text(text = "完整退货地址")
}

internal val rejectButtonLabel: @Composable RowScope.() -> Unit = {
    Text("驳回")
}

internal val passButtonLabel: @Composable RowScope.() -> Unit = {
    Text("通过")
}

internal val returnLogisticsCompanyLabel: @Composable () -> Unit = {
    Text(text = "退货物流公司")
}

internal val returnLogisticsNumberLabel: @Composable () -> Unit = {
    Text(text = "退货物流单号")
}

internal val submitReturnLogisticsButton: @Composable RowScope.() -> Unit = {
    Text("提交退货物流")
}
