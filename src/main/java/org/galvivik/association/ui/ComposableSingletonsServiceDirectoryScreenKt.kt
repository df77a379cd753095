/*
 * Supplies the fixed text and icon content of the service directory screen as ready-built
 * composable lambdas, so callers pass a property into a slot instead of writing an inline lambda.
 * Each property is built once, when the object is first used, and every later read returns that
 * same instance. The lambdas come in three shapes: plain (Composer, Int) for label and title
 * slots, LazyItemScope for lazy-list items, and RowScope for row content such as button bodies.
 * None of them reads outside state or takes arguments, so the order in which they are read does
 * not matter.
 */
@file:Suppress("ktlint:standard:max-line-length")

package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared, capture-free composable lambdas for the service directory screen, each keyed by its group key.
internal object `ComposableSingletons$ServiceDirectoryScreenKt` {
    /**
     * The first argument is the group key Compose uses to identify this lambda's group; each
     * property in this object has its own key. False marks the lambda as untracked, which fits a
     * body that captures nothing. The cast exposes it as a plain function that takes the composer
     * and the changed-flags integer.
     */
    internal val serviceDirectoryTitle: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -387472932,
            false,
        ) @Composable {
            // Screen title, the service yellow pages.
            Text("生活服务黄页")
        } as (Composer, Int) -> Unit

    internal val backIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1895480709,
            false,
        ) @Composable {
            // The "back" description is what accessibility services read, since this icon has no
            // text label beside it.
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                "返回",
            )
        } as (Composer, Int) -> Unit

    internal val refreshIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            818474250,
            false,
        ) @Composable {
            // Refresh icon, described as "refresh" for accessibility for the same reason as the
            // back icon.
            Icon(
                Icons.Filled.Refresh,
                "刷新",
            )
        } as (Composer, Int) -> Unit

    internal val publishServiceText: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -262792351,
            false,
        ) @Composable {
            // Reads "publish service".
            Text("发布服务")
        } as (Composer, Int) -> Unit

    internal val addIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1919900608,
            false,
        ) @Composable {
            // A null description marks the plus icon as decorative, so it is not announced
            // separately.
            Icon(
                Icons.Filled.Add,
                null,
            )
        } as (Composer, Int) -> Unit

    internal val districtLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1830895435,
            false,
        ) @Composable {
            // Label for choosing a district or county.
            Text("区县")
        } as (Composer, Int) -> Unit

    internal val searchServiceLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -673909780,
            false,
        ) @Composable {
            // Label for the service search input.
            Text("搜索服务")
        } as (Composer, Int) -> Unit

    /**
     * Takes LazyItemScope so it can be passed directly as lazy-list item content; the scope itself
     * is ignored. The 24 dp padding keeps the spinner clear of the list edges.
     */
    internal val loadingItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1893450012,
            false,
        ) @Composable { _: LazyItemScope ->
            CircularProgressIndicator(modifier = Modifier.padding(24.dp))
        } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Empty-state item that tells the user no services match and to widen the area or change
     * filters. The onSurfaceVariant colour reads from the current MaterialTheme, so it follows
     * theme changes.
     */
    internal val noServicesItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1857381397,
            false,
        ) @Composable { _: LazyItemScope ->
            Text(
                text = "当前条件下暂无服务，可调整范围或筛选条件。",
                modifier = Modifier.padding(24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * RowScope content lays the icon and text out side by side, for a button that finds service
     * areas on a map.
     */
    internal val mapButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1408279662,
            false,
        ) @Composable { _: RowScope ->
            Icon(
                Icons.Filled.Map,
                null,
            )
            // The 6 dp start padding puts the gap between icon and text; the icon has a null
            // description because this text already names the action.
            Text(
                text = "地图查找服务区域",
                modifier =
                    Modifier
                        .padding(
                            start = 6.dp,
                        ),
            )
        } as (RowScope, Composer, Int) -> Unit

    /**
     * Row content for the call button, with a phone icon followed by text.
     */
    internal val callButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1296068310,
            false,
        ) @Composable { _: RowScope ->
            Icon(
                Icons.Filled.Phone,
                null,
            )
            // Reads "make a call", with the same 6 dp gap as the map button.
            Text(
                text = "拨打电话",
                modifier =
                    Modifier
                        .padding(
                            start = 6.dp,
                        ),
            )
        } as (RowScope, Composer, Int) -> Unit

    /**
     * Row content for the button that copies a WeChat ID.
     */
    internal val copyWeChatButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1431436931,
            false,
        ) @Composable { _: RowScope ->
            Icon(
                Icons.Filled.ContentCopy,
                null,
            )
            // Reads "copy WeChat", with the same 6 dp gap after the icon.
            Text(
                text = "复制微信",
                modifier =
                    Modifier
                        .padding(
                            start = 6.dp,
                        ),
            )
        } as (RowScope, Composer, Int) -> Unit

    /**
     * The following six lambdas are field labels for the publish form: title, service area, phone,
     * WeChat, description and price note.
     */
    internal val serviceTitleLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -2017966598,
            false,
        ) @Composable {
            Text("服务标题")
        } as (Composer, Int) -> Unit

    internal val serviceAreaLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1211408477,
            false,
        ) @Composable {
            Text("服务区域")
        } as (Composer, Int) -> Unit

    internal val phoneLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1934582678,
            false,
        ) @Composable {
            Text("电话")
        } as (Composer, Int) -> Unit

    internal val weChatLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -176030337,
            false,
        ) @Composable {
            Text("微信")
        } as (Composer, Int) -> Unit

    internal val serviceDescriptionLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1382247934,
            false,
        ) @Composable {
            Text("服务说明")
        } as (Composer, Int) -> Unit

    internal val priceNoteLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1553087391,
            false,
        ) @Composable {
            Text("价格说明")
        } as (Composer, Int) -> Unit

    /**
     * Takes RowScope so it can serve directly as button content; the text reads "confirm publish".
     */
    internal val confirmPublishButtonText: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            592147684,
            false,
        ) @Composable { _: RowScope ->
            Text("确认发布")
        } as (RowScope, Composer, Int) -> Unit

    /**
     * Label for the qualification type field of the certification form.
     */
    internal val qualificationTypeLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -205718986,
            false,
        ) @Composable {
            Text("资质类型")
        } as (Composer, Int) -> Unit

    /**
     * Label for the license number field.
     */
    internal val licenseNumberLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -189378707,
            false,
        ) @Composable {
            Text("证照编号")
        } as (Composer, Int) -> Unit

    /**
     * Button content for submitting certification, shaped as RowScope like the confirm-publish
     * text.
     */
    internal val submitCertificationButtonText: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            623482380,
            false,
        ) @Composable { _: RowScope ->
            Text("提交认证")
        } as (RowScope, Composer, Int) -> Unit
}
