package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label lives in a top-level val, so the same lambda instance is reused on every call instead
 * of being rebuilt. The RowScope receiver matches the content slot of Material3 buttons.
 */
private val manualWriteOffButtonLabel: @Composable RowScope.() -> Unit = {
    Text("人工核销")
}

private val deductionBillButtonLabel: @Composable RowScope.() -> Unit = {
    Text("抵扣账单")
}

private val exportStatementButtonLabel: @Composable RowScope.() -> Unit = {
    Text("导出对账单")
}

private val viewInvoiceButtonLabel: @Composable RowScope.() -> Unit = {
    Text("查看发票")
}

/**
 * Labels with no receiver fit slots typed as plain composables, such as a text field's label.
 */
private val invoiceNumberLabel: @Composable () -> Unit = {
    Text("发票号码")
}

private val invoiceDateLabel: @Composable () -> Unit = {
    Text("开票日期")
}

private val sellerTaxNumberLabel: @Composable () -> Unit = {
    Text("销售方税号")
}

private val submitInvoiceVerificationButtonLabel: @Composable RowScope.() -> Unit = {
    Text("提交发票核验")
}

private val invoiceVerificationOpinionLabel: @Composable () -> Unit = {
    Text("发票核验意见")
}

private val rejectInvoiceButtonLabel: @Composable RowScope.() -> Unit = {
    Text("驳回发票")
}

private val verificationPassedButtonLabel: @Composable RowScope.() -> Unit = {
    Text("核验通过")
}

private val confirmRemarkLabel: @Composable () -> Unit = {
    Text("确认备注")
}

private val differenceReasonLabel: @Composable () -> Unit = {
    Text("差异原因")
}

private val adjustAmountLabel: @Composable () -> Unit = {
    Text("调整金额")
}

private val evidenceDescriptionLabel: @Composable () -> Unit = {
    Text("证据说明")
}

private val raiseDifferenceButtonLabel: @Composable RowScope.() -> Unit = {
    Text("提出差异")
}
