/*
 * Supplies fixed Compose content for a member trust screen: a back icon, a label for the first six
 * digits of an ID card, and captions for the check, real-name verification submit, accept,
 * decline, withdraw-request, revoke-guarantee and confirm-guarantee buttons. The captions use a
 * RowScope receiver to match Material3 button content slots, while the icon and label take none.
 * Each lambda is built once when the object initializes and is shared by every use.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons_MemberTrustScreenKt {
    @JvmField
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回会员中心")
    }

    @JvmField
    internal val idCardPrefixLabel: @Composable () -> Unit = @Composable {
        Text("身份证前六位")
    }

    @JvmField
    internal val checkButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("校验")
    }

    @JvmField
    internal val submitVerificationButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("提交实名认证审核")
    }

    @JvmField
    internal val acceptButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("接受")
    }

    @JvmField
    internal val declineButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("拒绝")
    }

    @JvmField
    internal val withdrawRequestButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("撤回申请")
    }

    @JvmField
    internal val revokeGuaranteeButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("撤销担保")
    }

    @JvmField
    internal val confirmGuaranteeButtonText: @Composable RowScope.() -> Unit = @Composable {
        Text("确认提交担保")
    }
}
