package org.galvivik.association.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// It caches the small composable lambdas for button, text and empty-state list item labels.
object `ComposableSingletons$EnterpriseSpaceScreenKt` {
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
}
