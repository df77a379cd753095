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
     * Stored once in a property, so every caller receives the same instance across recompositions
     * and Compose can treat this parameter as unchanged.
     */
    private val `lambda$1958676136`: @Composable RowScope.() -> Unit = {
        Text(text = "退回修改")
    }

    /**
     * Field labels take no receiver, so they only fit slots typed as a plain composable lambda.
     */
    private val `_lambda$_600316955`: @Composable () -> Unit = {
        Text(text = "我方签署人")
    }

    private val `lambda$9296462`: @Composable () -> Unit = {
        Text(text = "相对方签署人")
    }

    private val `_lambda$_1614754225`: @Composable RowScope.() -> Unit = {
        Text(text = "发起 CA 电子签")
    }

    /**
     * Kept separate from the CA e-signature label because the two buttons start different signing
     * flows.
     */
    private val `lambda$517449613`: @Composable RowScope.() -> Unit = {
        Text(text = "仅发送普通签署流程")
    }

    private val `lambda$313426747`: @Composable RowScope.() -> Unit = {
        Text(text = "作废合同")
    }

    /**
     * Uses the LazyItemScope receiver so it can be passed directly as a lazy list item's content
     * when the enterprise has no visible documents.
     */
    private val `lambda$1518631319`: @Composable LazyItemScope.() -> Unit = {
        EmptyEnterpriseText("当前企业暂无可见资料")
    }

    private val `lambda$474438944`: @Composable () -> Unit = {
        Text(text = "资料标题")
    }

    private val `_lambda$_290202473`: @Composable () -> Unit = {
        Text(text = "资料说明")
    }

    private val `lambda$324744054`: @Composable RowScope.() -> Unit = {
        Text(text = "上传并登记资料")
    }

    private val `_lambda$_1689044318`: @Composable RowScope.() -> Unit = {
        Text(text = "打开资料")
    }

    private val `lambda$1154392999`: @Composable RowScope.() -> Unit = {
        Text(text = "归档")
    }

    /**
     * The content description is the only label screen readers get for this icon-only back button,
     * so removing it leaves the control unnamed.
     */
    private val `_lambda$_47178039`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回企业空间")
    }

    /**
     * Each getter returns the stored lambda itself, never a new one, so repeated calls keep the
     * same identity.
     */
    fun `getLambda$_1018607869$app_staging`(): @Composable () -> Unit = `lambda$-1018607869`

    fun `getLambda$_103350819$app_staging`(): @Composable LazyItemScope.() -> Unit = `lambda$-103350819`

    fun `getLambda$_1139219571$app_staging`(): @Composable () -> Unit = `lambda$-1139219571`

    fun `getLambda$_1152614576$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-1152614576`

    fun `getLambda$_1211538714$app_staging`(): @Composable () -> Unit = `lambda$-1211538714`

    fun `getLambda$_1386601898$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-1386601898`

    fun `getLambda$_142950387$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-142950387`

    fun `getLambda$_144563239$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-144563239`

    fun `getLambda$_1451988765$app_staging`(): @Composable () -> Unit = `lambda$-1451988765`

    fun `getLambda$_1516694898$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-1516694898`

    fun `getLambda$_1589892973$app_staging`(): @Composable RowScope.() -> Unit = `lambda$-1589892973`

    /**
     * Returns the same instance held in the CA e-signature label property.
     */
    fun `getLambda$_1614754225$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1614754225`

    // It caches the small composable lambdas for button, text and empty-state list item labels.
    /**
     * Each label is a val in an object, so one lambda instance is shared across recompositions.
     * The RowScope receiver fits row-laid content slots such as button content.
     */
    val `lambda$-1589892973`: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "确认一致")
    }

    /**
     * These lambdas take no receiver, so they fit any slot that expects a composable with no
     * parameters.
     */
    val `lambda$-1659078645`: @Composable() (() -> Unit) = @Composable {
        Text(text = "核准调整金额")
    }

    val `lambda$1211994114`: @Composable() (() -> Unit) = @Composable {
        Text(text = "处理意见")
    }

    val `lambda$1446090055`: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "不予调整")
    }

    val `lambda$1101334725`: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "核准")
    }

    val `lambda$-642858518`: @Composable() (() -> Unit) = @Composable {
        Text(text = "打款凭证地址（可选）")
    }

    /**
     * This needs a LazyItemScope receiver, so it is only invoked as lazy list item content. It
     * shows a fixed empty-state message.
     */
    val `lambda$1928018251`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无公告")
    }

    val `lambda$1272879705`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无工作日志")
    }

    val `lambda$-2041265957`: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        EmptyEnterpriseText("当前企业暂无移动打卡记录")
    }

    val `lambda$-1018607869`: @Composable() (() -> Unit) = @Composable {
        Text(text = "公告标题")
    }

    val `lambda$239120058`: @Composable() (() -> Unit) = @Composable {
        Text(text = "公告内容")
    }

    val `lambda$-144563239`: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "发布公告")
    }

    val `lambda$1241060881`: @Composable() (() -> Unit) = @Composable {
        Text(text = "今日进展、问题与下一步")
    }

    val `lambda$-911012997`: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = "提交日志")
    }

    val `lambda$-956430598`: @Composable() (() -> Unit) = @Composable {
        Text(text = "地点名称，例如客户公司或项目现场")
    }

    val `lambda$-1451988765`: @Composable() (() -> Unit) = @Composable {
        Text(text = "备注")
    }

    // Composable lambda singletons for the enterprise space screen: button labels, list empty states and field labels.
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
