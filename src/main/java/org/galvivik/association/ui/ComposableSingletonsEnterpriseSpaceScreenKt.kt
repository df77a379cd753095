/*
 * Keeps one shared instance of each small composable the enterprise space screen uses: field
 * labels, button contents, empty-list messages and a back icon. Because each lambda is created
 * once and then reused, callers can pass the same object on every recomposition. The receiver type
 * sets where each one fits. Button contents take RowScope, list rows take LazyItemScope, and field
 * labels take no receiver. Private entries are read through the get* functions, and public vals
 * are read directly.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable lambdas for the enterprise space screen's action buttons, field labels, empty list text and back icon.
internal object `ComposableSingletons$EnterpriseSpaceScreenKt` {
    /**
     * The RowScope receiver lets this lambda be passed straight to a Material3 button's content
     * slot, which runs its content inside a Row.
     */
    private val returnForRevisionButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "退回修改")
    }

    private val ourSignatoryLabel: @Composable () -> Unit = {
        Text(text = "我方签署人")
    }

    private val counterpartySignatoryLabel: @Composable () -> Unit = {
        Text(text = "相对方签署人")
    }

    private val startCaSignatureButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "发起 CA 电子签")
    }

    private val sendPlainSigningFlowButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "仅发送普通签署流程")
    }

    private val voidContractButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "作废合同")
    }

    /**
     * The LazyItemScope receiver makes this usable as the content of a single lazy-list item. It
     * delegates to EmptyEnterpriseText with the empty-state message rather than drawing Text
     * itself.
     */
    private val noVisibleFilesItem: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无可见资料")
    }

    private val fileTitleLabel: @Composable () -> Unit = {
        Text(text = "资料标题")
    }

    private val fileDescriptionLabel: @Composable () -> Unit = {
        Text(text = "资料说明")
    }

    private val uploadFileButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "上传并登记资料")
    }

    private val openFileButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "打开资料")
    }

    private val archiveButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "归档")
    }

    /**
     * The contentDescription is the accessibility label for the icon-only back control. The
     * AutoMirrored arrow flips direction in right-to-left layouts.
     */
    private val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回企业空间")
    }

    /**
     * Each getter reads its field when called, not when the object initializes. Some fields, such
     * as announcementTitleLabel, are declared further down, so the getter order does not depend on
     * declaration order. Replacing a getter with a val initialized from a later property would
     * break this, because object initializers run top to bottom and the later field would still be
     * null.
     */
    fun getAnnouncementTitleLabel(): @Composable () -> Unit = announcementTitleLabel

    fun getNoOpportunitiesItem(): @Composable LazyItemScope.() -> Unit = noOpportunitiesItem

    fun getExpectedAmountLabel(): @Composable () -> Unit = expectedAmountLabel

    fun getCreateOpportunityButtonText(): @Composable RowScope.() -> Unit = createOpportunityButtonText

    fun getCustomerNameLabel(): @Composable () -> Unit = customerNameLabel

    fun getConvertToTaskButtonText(): @Composable RowScope.() -> Unit = convertToTaskButtonText

    fun getConvertToContractDraftButtonText(): @Composable RowScope.() -> Unit = convertToContractDraftButtonText

    fun getPublishAnnouncementButtonText(): @Composable RowScope.() -> Unit = publishAnnouncementButtonText

    fun getNoteLabel(): @Composable () -> Unit = noteLabel

    fun getCreateAndAssignTaskButtonText(): @Composable RowScope.() -> Unit = createAndAssignTaskButtonText

    fun getConfirmMatchButtonText(): @Composable RowScope.() -> Unit = confirmMatchButtonText

    fun getStartCaSignatureButtonText(): @Composable RowScope.() -> Unit = startCaSignatureButtonText

    // It caches the small composable lambdas for button, text and empty-state list item labels.
    private val confirmMatchButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "确认一致")
    }

    val approvedAdjustmentAmountLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "核准调整金额")
    }

    val handlingOpinionLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "处理意见")
    }

    val declineAdjustmentButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "不予调整")
    }

    val approveButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "核准")
    }

    /**
     * The "可选" (optional) in the label text is only shown to the user. No validation happens here.
     */
    val paymentProofUrlLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "打款凭证地址（可选）")
    }

    /**
     * This is the empty-state row for the announcements list, built on the same
     * EmptyEnterpriseText pattern as the other list placeholders.
     */
    val noAnnouncementsItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无公告")
    }

    val noWorkLogsItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无工作日志")
    }

    val noCheckInsItem: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无移动打卡记录")
    }

    private val announcementTitleLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "公告标题")
    }

    val announcementContentLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "公告内容")
    }

    private val publishAnnouncementButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "发布公告")
    }

    val workLogContentLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "今日进展、问题与下一步")
    }

    val submitWorkLogButtonText: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "提交日志")
    }

    /**
     * The label includes its own example text (a client company or project site), so the field
     * needs no separate placeholder.
     */
    val checkInPlaceLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "地点名称，例如客户公司或项目现场")
    }

    private val noteLabel: @Composable() (() -> Unit) = @Composable {
        Text(text = "备注")
    }

    // Composable lambda singletons for the enterprise space screen: button labels, list empty states and field labels.
    private val createAndAssignTaskButtonText: @Composable RowScope.() -> Unit = {
        Text("创建并派发")
    }

    /**
     * This is public, so code outside the object reads it directly, unlike the private button
     * texts that are reached through their get* functions.
     */
    val startTaskButtonText: @Composable RowScope.() -> Unit = {
        Text("开始执行")
    }

    val cancelTaskButtonText: @Composable RowScope.() -> Unit = {
        Text("取消任务")
    }

    val markDoneButtonText: @Composable RowScope.() -> Unit = {
        Text("标记完成")
    }

    private val noOpportunitiesItem: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无商机")
    }

    private val customerNameLabel: @Composable () -> Unit = {
        Text("客户或企业名称")
    }

    val customerContactLabel: @Composable () -> Unit = {
        Text("联系电话或微信")
    }

    val customerNeedLabel: @Composable () -> Unit = {
        Text("客户需求")
    }

    private val expectedAmountLabel: @Composable () -> Unit = {
        Text("预计金额（元）")
    }

    val nextActionLabel: @Composable () -> Unit = {
        Text("下一步行动")
    }

    private val createOpportunityButtonText: @Composable RowScope.() -> Unit = {
        Text("创建商机")
    }

    private val convertToTaskButtonText: @Composable RowScope.() -> Unit = {
        Text("转跟进任务")
    }

    private val convertToContractDraftButtonText: @Composable RowScope.() -> Unit = {
        Text("转合同草稿")
    }

    /**
     * Like the other empty-state entries, this has a LazyItemScope receiver. It fits an item slot
     * of a lazy list, not a button.
     */
    val noContractsItem: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无合同")
    }

    val submitInternalReviewButtonText: @Composable RowScope.() -> Unit = {
        Text("提交内部审核")
    }

    /**
     * This is the last of the contract review buttons. It has no receiver-specific behavior beyond
     * RowScope, so it can sit beside the other button texts in the same Row.
     */
    val reviewApprovedButtonText: @Composable RowScope.() -> Unit = {
        Text("审核通过")
    }
}
