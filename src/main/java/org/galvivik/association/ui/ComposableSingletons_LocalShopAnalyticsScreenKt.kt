/*
 * Supplies fixed Compose content for a shop analytics screen: bold headings for the product sales
 * ranking and stock alert sections, empty-state messages for a month without paid product orders
 * and for having no low-stock products, and a back arrow icon. Each lambda is built once when the
 * object initializes, and that same instance is reused wherever it is referenced. The list entries
 * take a LazyItemScope receiver, so they can be passed directly as lazy list item content.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletons_LocalShopAnalyticsScreenKt {
    @JvmField
    internal val productSalesRankingTitle: @Composable LazyItemScope.() -> Unit = @Composable {
        Text("商品销售排行", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }

    @JvmField
    internal val noPaidOrdersItem: @Composable LazyItemScope.() -> Unit = @Composable {
        EmptyAnalyticsText("当前月份暂无已支付商品订单")
    }

    @JvmField
    internal val stockAlertsTitle: @Composable LazyItemScope.() -> Unit = @Composable {
        Text("库存预警", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }

    @JvmField
    internal val noLowStockItem: @Composable LazyItemScope.() -> Unit = @Composable {
        EmptyAnalyticsText("当前没有低库存商品")
    }

    @JvmField
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回")
    }
}

@Composable
private fun EmptyAnalyticsText(text: String) {
    Text(text = text, modifier = Modifier.padding(vertical = 24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
}
