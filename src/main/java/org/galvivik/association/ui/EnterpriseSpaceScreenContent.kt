/*
 * Supplies fixed Chinese UI text as private top-level composable lambdas. Each is created once and
 * reused, not rebuilt per call. The card pieces chain: itemCard wraps cardContent in a full-width
 * Card. Every other lambda emits a single Text. Its receiver type decides which slot it fits:
 * RowScope for row slots, none for plain slots such as labels.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The ColumnScope receiver matches Card's content slot. The inner Column pads by 16dp and spaces
 * its rows 5dp apart. It shows a bold "no statement this month" line above a small hint that
 * finance can build the monthly bill from signed-for, ungrouped settlement items.
 */
private val cardContent: @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = "本月暂无对账单", fontWeight = FontWeight.Bold)
            Text(
                text = "已签收且未归集的结算明细，可由本分会财务生成月度账单。",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item.
 */
private val itemCard: @Composable LazyItemScope.() -> Unit =
    {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            content = cardContent,
        )
    }

private val accountNameLabel: @Composable () -> Unit =
    {
        Text(text = "账户名称")
    }

private val bankNameLabel: @Composable () -> Unit =
    {
        Text(text = "开户银行")
    }

private val bankCodeLabel: @Composable () -> Unit =
    {
        Text(text = "银行代码")
    }

private val fullAccountLabel: @Composable () -> Unit =
    {
        Text(text = "完整账号")
    }

/**
 * The RowScope receiver lets these button captions go where a Row-scoped slot is expected.
 */
private val submitButtonText: @Composable RowScope.() -> Unit =
    {
        Text(text = "提交账户核验")
    }

private val verifyOpinionLabel: @Composable () -> Unit =
    {
        Text(text = "核验意见")
    }

private val rejectButtonText: @Composable RowScope.() -> Unit =
    {
        Text(text = "驳回")
    }

private val approveButtonText: @Composable RowScope.() -> Unit =
    {
        Text(text = "核验通过")
    }

private val writeOffAmountLabel: @Composable () -> Unit =
    {
        Text(text = "本次核销金额")
    }

private val processNoteLabel: @Composable () -> Unit =
    {
        Text(text = "处理说明或审批依据")
    }
