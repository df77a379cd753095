/*
 * Holds the fixed pieces of a packaging-design screen as top-level composable lambdas: the title,
 * back and refresh icons, field labels, list header, empty-list message and two button captions.
 * Each lambda takes no parameters and keeps no state, and each is built once when the file's
 * values are first initialised, so every caller reuses the same instance. The receiver type on
 * some lambdas limits where they can be invoked: RowScope ones need a row-style slot and
 * LazyItemScope ones need a lazy-list item.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Screen title text (enterprise custom packaging). Plain composable with no receiver, so it fits
 * any untyped slot, such as a top bar's title.
 */
internal val packagingScreenTitle = @Composable { 
    // Every argument repeats the Text default: Unspecified colour and sizes and null style fields
    // fall back to the ambient text style. Clip with softWrap true and maxLines at Int.MAX_VALUE
    // lets a long title wrap onto as many lines as it needs instead of being cut off.
    Text(
        text = "企业定制包装",
        color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
        textDecoration = null,
        textAlign = null,
        lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
        overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        onTextLayout = null,
    )
}
/**
 * The contentDescription gives screen readers a spoken label (back). The auto-mirrored arrow flips
 * to point the other way in right-to-left layouts.
 */
internal val packagingBackIcon = @Composable { 
    Icon(
        imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "返回",
    )
}
/**
 * Refresh icon with a spoken label for accessibility. The lambda only draws the icon, so any click
 * handling has to come from the slot that hosts it.
 */
internal val packagingRefreshIcon = @Composable { 
    Icon(
        imageVector = androidx.compose.material.icons.Icons.Filled.Refresh,
        contentDescription = "刷新",
    )
}
/**
 * Label for the design-name input field. It uses the same explicit defaults as the title, so it
 * inherits whatever text style the field supplies.
 */
internal val designNameLabel = @Composable { 
    Text(
        text = "方案名称",
        color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
        textDecoration = null,
        textAlign = null,
        lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
        overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        onTextLayout = null,
    )
}
/**
 * Label for the packaging slogan field. It uses the same explicit defaults, so it inherits the
 * field's label style.
 */
internal val packagingSloganLabel = @Composable { 
    Text(
        text = "包装标语",
        color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
        textDecoration = null,
        textAlign = null,
        lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
        overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        onTextLayout = null,
    )
}
/**
 * The RowScope receiver matches slots such as a Material 3 Button's content, so this caption (save
 * the design and upload the logo) can only be invoked inside a row scope.
 */
internal val saveDesignAndUploadLogoButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "保存方案并上传 LOGO",
        color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
        textDecoration = null,
        textAlign = null,
        lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
        overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        onTextLayout = null,
    )
}
/**
 * Section header for the list of designs. It reads titleMedium from MaterialTheme during
 * composition, so it follows the active theme and makes it bold.
 */
internal val packagingDesignsTitle: @Composable LazyItemScope.() -> Unit = {
    Text(text = "包装方案", fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, style = androidx.compose.material3.MaterialTheme.typography.titleMedium)
}
/**
 * Empty-state message shown as a lazy-list item when the inquiry has no packaging designs yet. It
 * uses onSurfaceVariant so it reads as secondary text.
 */
internal val noPackagingDesignsItem: @Composable LazyItemScope.() -> Unit = {
    Text(text = "当前询价尚未创建包装方案。", color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant)
}
/**
 * Button caption (submit for review). Like the save caption, it needs a RowScope receiver.
 */
internal val submitDesignForReviewButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "提交审核",
        color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
        fontStyle = null,
        fontFamily = null,
        letterSpacing = androidx.compose.ui.unit.TextUnit.Unspecified,
        textDecoration = null,
        textAlign = null,
        lineHeight = androidx.compose.ui.unit.TextUnit.Unspecified,
        overflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = 1,
        onTextLayout = null,
    )
}
