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
    fun `getLambda$_1001331428$app_staging`(): @Composable () -> Unit = `_lambda$_1001331428`

    fun `getLambda$_1002699868$app_staging`(): @Composable () -> Unit = `_lambda$_1002699868`

    fun `getLambda$_1018607869$app_staging`(): @Composable () -> Unit = `_lambda$_1018607869`

    fun `getLambda$_103350819$app_staging`(): @Composable LazyItemScope.() -> Unit = `_lambda$_103350819`

    fun `getLambda$_1078060948$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1078060948`

    fun `getLambda$_1119335126$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1119335126`

    fun `getLambda$_1130903277$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1130903277`

    fun `getLambda$_1139219571$app_staging`(): @Composable () -> Unit = `_lambda$_1139219571`

    fun `getLambda$_11442793$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_11442793`

    fun `getLambda$_1152614576$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1152614576`

    fun `getLambda$_1211538714$app_staging`(): @Composable () -> Unit = `_lambda$_1211538714`

    fun `getLambda$_1236206644$app_staging`(): @Composable () -> Unit = `_lambda$_1236206644`

    fun `getLambda$_1245137643$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1245137643`

    fun `getLambda$_1273594261$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1273594261`

    fun `getLambda$_1314489854$app_staging`(): @Composable LazyItemScope.() -> Unit = `_lambda$_1314489854`

    fun `getLambda$_1335324589$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1335324589`

    fun `getLambda$_1386601898$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1386601898`

    fun `getLambda$_139312435$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_139312435`

    fun `getLambda$_142950387$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_142950387`

    fun `getLambda$_144563239$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_144563239`

    fun `getLambda$_1451988765$app_staging`(): @Composable () -> Unit = `_lambda$_1451988765`

    fun `getLambda$_1469524887$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1469524887`

    fun `getLambda$_1516694898$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1516694898`

    fun `getLambda$_1528697130$app_staging`(): @Composable () -> Unit = `_lambda$_1528697130`

    fun `getLambda$_1541073925$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1541073925`

    fun `getLambda$_15715070$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_15715070`

    fun `getLambda$_1589892973$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1589892973`

    fun `getLambda$_1596237050$app_staging`(): @Composable () -> Unit = `_lambda$_1596237050`

    /**
     * Returns the same instance held in the CA e-signature label property.
     */
    fun `getLambda$_1614754225$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1614754225`

    fun `getLambda$_1635721809$app_staging`(): @Composable LazyItemScope.() -> Unit = `_lambda$_1635721809`

    fun `getLambda$_1638031242$app_staging`(): @Composable RowScope.() -> Unit = `_lambda$_1638031242`
}
