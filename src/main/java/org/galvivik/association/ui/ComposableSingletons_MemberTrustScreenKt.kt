package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * These lambdas capture no state, so one instance of each is shared across every recomposition.
 */
internal object ComposableSingletons_MemberTrustScreenKt {
    @JvmField
    internal val lambda_1935840291: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回会员中心")
    }

    @JvmField
    internal val lambda_1745237233: @Composable () -> Unit = @Composable {
        Text("身份证前六位")
    }

    @JvmField
    internal val lambda_1680201289: @Composable RowScope.() -> Unit = @Composable {
        Text("校验")
    }

    @JvmField
    internal val lambda_195106205: @Composable RowScope.() -> Unit = @Composable {
        Text("提交实名认证审核")
    }

    @JvmField
    internal val lambda_618541346: @Composable RowScope.() -> Unit = @Composable {
        Text("接受")
    }

    @JvmField
    internal val lambda_232604000: @Composable RowScope.() -> Unit = @Composable {
        Text("拒绝")
    }

    @JvmField
    internal val lambda_1164668439: @Composable RowScope.() -> Unit = @Composable {
        Text("撤回申请")
    }

    @JvmField
    internal val lambda_1221481880: @Composable RowScope.() -> Unit = @Composable {
        Text("撤销担保")
    }

    @JvmField
    internal val lambda_2066375485: @Composable RowScope.() -> Unit = @Composable {
        Text("确认提交担保")
    }
}
