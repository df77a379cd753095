/*
 * Supplies fixed pieces of the enterprise space screen's UI as composable lambdas: list headings,
 * empty-list notices, text-field labels and button captions. Each lambda's receiver type decides
 * where it fits. A `LazyItemScope` receiver matches `item { }` content in a lazy list, a
 * `RowScope` receiver matches a Material3 `Button`'s content, and no receiver matches the label
 * and placeholder slots of text fields. The lambdas are stored in vals, so every composition
 * reuses the same instance and none holds state. `EmptyEnterpriseText` and the private
 * `CenterLoading` at the end are the shared helpers that the notice and loading items delegate to.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Prepared composable lambdas for the enterprise space screen's list items, titles,
// labels, hints and the save button text.

internal val columnHintContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The first line is tinted with the theme's primary color and set in bold so it reads as a
        // heading. The second line uses `bodySmall`, and the Column's 5.dp spacing separates the
        // two.
        Text(
            text = "当前账号尚未关联企业或本地商铺",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "企业入驻、员工加入或商铺审核通过后，相关工作台会自动出现在这里。",
            style = MaterialTheme.typography.bodySmall
        )
    }
}

internal val hintSurfaceItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color(0xFFFFECEC),
        content = columnHintContent
    )
}

/**
 * The `LazyItemScope` receiver goes unused in the body; it exists only so the lambda can be handed
 * directly to `item { }`.
 */
internal val shopOperationTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "商铺经营",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * This list-section heading has the same bold `titleMedium` style as the other section titles, so
 * the sections look alike.
 */
internal val enterpriseSynergyTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "企业协同与资产",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * This heading opens the freight template section, and the template name, remote area and save
 * lambdas below follow it.
 */
internal val factoryFreightTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "厂家运费模板",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * There is no receiver here, which matches the `label` slot of Material3 text fields.
 */
internal val templateNameLabel: @Composable () -> Unit = { Text(text = "模板名称") }

/**
 * This text only hints at the input format (comma separated). Nothing here splits or checks the
 * entered value.
 */
internal val remoteAreaHint: @Composable () -> Unit = { Text(text = "偏远地区，逗号分隔") }

/**
 * The `RowScope` receiver matches `Button`'s content lambda, so the caption is laid out inside the
 * button's row.
 */
internal val saveTemplateButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "保存运费模板")
}

/**
 * This heading opens the pre-order freight trial section, which uses the delivery area and
 * quantity labels below.
 */
internal val preOrderFreightTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "下单前运费试算",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * `CenterLoading` is private to this file, so this item lambda is how a lazy list in another file
 * shows the spinner.
 */
internal val centerLoadingItem: @Composable LazyItemScope.() -> Unit = {
    CenterLoading()
}

internal val deliveryAreaLabel: @Composable () -> Unit = {
    Text(text = "配送地区")
}

/**
 * `quantityOneLabel` and `quantityTwoLabel` are separate lambdas, so two quantity fields can sit
 * side by side with distinct labels.
 */
internal val quantityOneLabel: @Composable () -> Unit = {
    Text(text = "数量一")
}

internal val quantityTwoLabel: @Composable () -> Unit = {
    Text(text = "数量二")
}

internal val calculateButtonLabel: @Composable RowScope.() -> Unit = {
    Text("立即试算")
}

/**
 * The empty-state rows here and below all go through `EmptyEnterpriseText`, so they share one
 * padding and color.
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

/**
 * `rejectButtonLabel` and `passButtonLabel` are separate `RowScope` lambdas, one per button, for
 * the two audit outcomes.
 */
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

/**
 * This caption and the ones after it are private, so they are visible only inside this file.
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

// Singleton lambdas for button labels, list empty-state items and
// department form labels used by the enterprise space screen.
internal val acceptOrderAndPrepareButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "接单并开始备货")
}

/**
 * Like the other `RowScope` captions, this holds text only; the click action belongs to whichever
 * `Button` receives it.
 */
internal val startDeliveryButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "开始配送")
}

internal val noShopProductsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前商铺暂无商品")
}

/**
 * The "+10" appears only in the caption. How much stock is actually added is set wherever the
 * button's click handler is written.
 */
internal val restockButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "补货 +10")
}

internal val pauseSaleButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "暂停销售")
}

internal val resumeSaleButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "恢复销售")
}

/**
 * This notice is a `LazyItemScope` lambda, so it can stand in for the whole department list when
 * that list is empty.
 */
internal val noDepartmentsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无部门")
}

internal val noPendingApplicationsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无待处理的入职申请")
}

internal val noEmployeeInvitesItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无员工邀请")
}

/**
 * This notice asks the user to pick an employee from the roster, unlike its neighbours, which
 * report an empty list.
 */
internal val pickOffboardingEmployeeItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "从员工名册选择需要办理离职的员工")
}

internal val noEmployeesItem: @Composable LazyItemScope.() -> Unit = {
    EmptyEnterpriseText(
        text = "当前企业暂无员工记录")
}

internal val departmentNameLabel: @Composable () -> Unit = {
    Text(text = "部门名称")
}

internal val departmentDutiesLabel: @Composable () -> Unit = {
    Text(text = "部门职责")
}

/**
 * The label belongs to a field for ordering departments. Parsing the entered value is not done
 * here.
 */
internal val sortOrderLabel: @Composable () -> Unit = {
    Text(text = "排序")
}

internal val createDepartmentButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "新建部门")
}

internal val defaultDepartmentLabel: @Composable () -> Unit = {
    Text(text = "默认部门")
}

// Holds the composable text lambdas of EnterpriseSpaceScreen.kt: button, label and notice lambdas
// for the handover, withdrawal, resignation and task screens.
internal object ComposableSingletonsEnterpriseSpaceScreen {
    /**
     * The 12.dp padding is set on the Text itself because this lambda has no container of its own.
     */
    val handoverClearedNotice: @Composable () -> Unit = {
        Text(
            "业务事项已清零，可以办理最终离职并回收权限。",
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
    val acceptAllItemsButtonText: @Composable RowScope.() -> Unit = {
        Text("确认接收全部事项")
    }
    val withdrawalNoteLabel: @Composable () -> Unit = { Text("撤回说明") }
    val withdrawHandoverButtonText: @Composable RowScope.() -> Unit = {
        Text("撤回交接")
    }
    val handoverNoteLabel: @Composable () -> Unit = { Text("交接说明") }
    val startHandoverButtonText: @Composable RowScope.() -> Unit = {
        Text("发起交接")
    }
    val confirmResignationButtonText: @Composable RowScope.() -> Unit = {
        Text("确认办理离职")
    }
    /**
     * This is the empty-state row for the task list, built with the same `EmptyEnterpriseText`
     * helper as the notices above.
     */
    val noTasksItem: @Composable LazyItemScope.() -> Unit = { EmptyEnterpriseText("当前企业暂无任务") }
    val taskTitleLabel: @Composable () -> Unit = { Text("任务标题") }
    val taskDescriptionLabel: @Composable () -> Unit = { Text("任务说明") }
    /**
     * The label embeds an example of the expected date-time layout. Nothing in this file checks
     * the entered text against it.
     */
    val dueTimeLabel: @Composable () -> Unit = { Text("截止时间，例如 2026-08-01 18:00") }
    val viewButtonText: @Composable RowScope.() -> Unit = {
        Text("查看")
    }
    val acceptButtonText: @Composable RowScope.() -> Unit = {
        Text("确认接收")
    }
    /**
     * This label serves one shared note field covering both adjustments and status changes.
     */
    val adjustmentNoteLabel: @Composable () -> Unit = { Text("调整或状态说明") }
    val saveTransferAndPermissionsButtonText: @Composable RowScope.() -> Unit = {
        Text("保存调岗与权限")
    }
    val resignationHandoverButtonText: @Composable RowScope.() -> Unit = {
        Text("离职交接")
    }
}

/**
 * `EmptyEnterpriseText` is internal so item lambdas in other files can reuse it. It takes the
 * message as a parameter, unlike the fixed lambdas above.
 */
@Composable
internal fun EmptyEnterpriseText(text: String) {
    // The 24.dp vertical padding gives an empty list some height, and `onSurfaceVariant` keeps the
    // notice subdued next to real rows.
    Text(text = text, modifier = Modifier.padding(vertical = 24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * `CenterLoading` is reached from outside this file only through `centerLoadingItem`.
 */
@Composable
private fun CenterLoading() {
    // Filling the width is what lets `Alignment.Center` place the spinner in the middle of the
    // list row rather than at its start.
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        // With no progress value passed, the indicator spins indefinitely until the caller stops
        // composing it.
        CircularProgressIndicator()
    }
}
