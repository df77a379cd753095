package org.galvivik.association.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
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
        // The color is read from MaterialTheme during composition, so it follows whichever theme
        // wraps the list.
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

/**
 * Reuses columnHintContent as the Surface content. The leading 0xFF alpha byte keeps the
 * background fully opaque.
 */
internal val hintSurfaceItem: @Composable LazyItemScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color(0xFFFFECEC),
        content = columnHintContent
    )
}

/**
 * Held as top-level values, these lambdas are built once, and the same instance is reused on every
 * recomposition. The LazyItemScope receiver lets each be passed straight to a lazy list item.
 */
internal val shopOperationTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "商铺经营",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

internal val enterpriseSynergyTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "企业协同与资产",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

internal val factoryFreightTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "厂家运费模板",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * With no receiver, this fits plain composable slots such as a text field label.
 */
internal val templateNameLabel: @Composable () -> Unit = { Text(text = "模板名称") }

internal val remoteAreaHint: @Composable () -> Unit = { Text(text = "偏远地区，逗号分隔") }

/**
 * The RowScope receiver fits a Row-scoped slot such as a Button's content, so this lambda cannot
 * be passed as a lazy list item.
 */
internal val saveTemplateButtonText: @Composable RowScope.() -> Unit = {
    Text(text = "保存运费模板")
}

internal val preOrderFreightTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "下单前运费试算",
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium
    )
}

internal val centerLoadingItem: @Composable LazyItemScope.() -> Unit = {
    CenterLoading()
}
