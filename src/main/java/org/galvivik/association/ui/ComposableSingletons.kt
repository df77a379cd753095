/*
 * Holds fixed Compose content lambdas for the membership-fee and public-finance screens: plain
 * labels, bold list headers, an empty-list message, a back icon and icon-plus-label button
 * content. Each lambda's receiver type limits it to a matching slot: no receiver, a row, or a
 * lazy-list item.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    internal val membershipYearText: @Composable () -> Unit = {
        Text("会费年度")
    }
    /**
     * The RowScope receiver lets this be passed as row-based content, such as a Button's content
     * slot.
     */
    internal val createMembershipOrderText: @Composable RowScope.() -> Unit = {
        Text("创建会费订单")
    }
    /**
     * The LazyItemScope receiver means it can only be used as a lazy-list item body.
     */
    internal val myMembershipOrdersTitle: @Composable LazyItemScope.() -> Unit = {
        Text("我的会费订单", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    internal val publicFinanceFlowTitle: @Composable LazyItemScope.() -> Unit = {
        Text("公开财务流水", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    /**
     * The 24dp vertical padding gives the empty-list message space inside the list.
     */
    internal val noPublicFlowText: @Composable LazyItemScope.() -> Unit = {
        Text("本分会暂无公开流水。", modifier = Modifier.padding(vertical = 24.dp))
    }
    /**
     * This icon has a contentDescription because it has no text label beside it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
    }
    /**
     * The icon's description is null because the Text beside it labels the button; the 7dp start
     * padding separates the label from the icon.
     */
    internal val generatePaymentIntentButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Payments, contentDescription = null)
        Text("生成支付意图", modifier = Modifier.padding(start = 7.dp))
    }
    internal val goToPaymentText: @Composable RowScope.() -> Unit = {
        Text("前往支付")
    }
    internal val viewElectronicCertificateButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ReceiptLong, contentDescription = null)
        Text("查看电子凭证", modifier = Modifier.padding(start = 7.dp))
    }
}
