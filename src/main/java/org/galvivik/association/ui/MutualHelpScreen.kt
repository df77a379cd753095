/*
 * Renders a neighbourhood mutual-help board: a scope chip row, an optional form for composing a
 * post, status or error text, and one card per post. Each scope change, the refresh button and the
 * screen's first composition call onRefresh with the scope and the fixed values "all", "all".
 * Posting goes out through onCreate, and each card's buttons go out through onAction with the post
 * id and an action name. The list itself comes only from the AssociationUiState passed in, so
 * results appear only after the caller updates that state.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.galvivik.association.core.AssociationUiState
import org.galvivik.association.core.MutualHelpSummary

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MutualHelpScreen(
    state: AssociationUiState,
    onBack: () -> Unit,
    onRefresh: (String, String, String) -> Unit,
    onCreate: (String, String, String, String, Boolean) -> Unit,
    onAction: (String, String) -> Unit,
) {
    // Every piece of local state uses rememberSaveable, so the chosen scope and any half-typed
    // form survive configuration changes. The scope is one of "nearby", "chapter" or "mine", as
    // set by the chips below.
    var scope by rememberSaveable { mutableStateOf("nearby") }
    var showComposer by rememberSaveable { mutableStateOf(false) }
    // Category and reward start with preset text and are not cleared after posting. Only title and
    // description are reset.
    var category by rememberSaveable { mutableStateOf("临时照应") }
    var title by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    var reward by rememberSaveable { mutableStateOf("无偿互助") }
    var attachLocation by rememberSaveable { mutableStateOf(true) }

    // Keyed on Unit, so this runs once when the screen enters composition. It loads whatever scope
    // is current at that moment, which may be a restored value rather than "nearby".
    LaunchedEffect(Unit) {
        onRefresh(scope, "all", "all")
    }

    // orEmpty turns a missing member into an empty string, so the ownership checks here and in
    // each card compare against "" instead of failing.
    val memberId = state.member?.id.orEmpty()
    // For "mine", the list is narrowed on the client to posts this member either published or
    // claimed as helper. Other scopes show the state's list unchanged.
    val rows = if (scope == "mine") state.mutualHelpPosts.filter { it.memberId == memberId || it.helperMemberId == memberId } else state.mutualHelpPosts

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("邻里互助") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
                actions = {
                    IconButton(onClick = { showComposer = !showComposer }) { Icon(Icons.Filled.Add, "发布互助") }
                    IconButton(onClick = { onRefresh(scope, "all", "all") }) { Icon(Icons.Filled.Refresh, "刷新") }
                },
            )
        },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                    // Tapping a chip updates the local scope and requests that scope's data in the
                    // same click. The lambda passes value directly, not scope, so the request
                    // never uses the previous selection.
                    listOf("nearby" to "附近3公里", "chapter" to "本分会", "mine" to "我的").forEach { (value, label) ->
                        FilterChip(selected = scope == value, onClick = { scope = value; onRefresh(value, "all", "all") }, label = { Text(label) })
                    }
                }
            }
            // The form is added as a list item only while the Add action has toggled it on.
            // Toggling it off removes it but keeps its saveable field values.
            if (showComposer) {
                item {
                    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
                        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("发布互助", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                            OutlinedTextField(value = category, onValueChange = { category = it }, modifier = Modifier.fillMaxWidth(), label = { Text("类别") })
                            OutlinedTextField(value = title, onValueChange = { title = it }, modifier = Modifier.fillMaxWidth(), label = { Text("标题") })
                            OutlinedTextField(value = description, onValueChange = { description = it }, modifier = Modifier.fillMaxWidth(), label = { Text("说明") }, minLines = 2)
                            OutlinedTextField(value = reward, onValueChange = { reward = it }, modifier = Modifier.fillMaxWidth(), label = { Text("小心意") })
                            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                                Text("显示在附近互助")
                                Switch(checked = attachLocation, onCheckedChange = { attachLocation = it })
                            }
                            // The form is hidden and title and description are cleared right after
                            // onCreate is called. These resets do not wait for the request to
                            // succeed. The button stays disabled while the title is blank or
                            // state.loading is true.
                            Button(onClick = {
                                onCreate(category, title, description, reward, attachLocation)
                                showComposer = false
                                title = ""
                                description = ""
                            }, enabled = title.isNotBlank() && !state.loading, modifier = Modifier.fillMaxWidth()) { Text("发布") }
                        }
                    }
                }
            }
            // Error and operation messages each get their own item only when non-empty, so both
            // can show at once.
            if (state.error.isNotEmpty()) item { Text(state.error, color = MaterialTheme.colorScheme.error) }
            if (state.operationMessage.isNotEmpty()) item { Text(state.operationMessage, color = MaterialTheme.colorScheme.primary) }
            if (rows.isEmpty()) {
                item { Text("暂无互助信息", style = MaterialTheme.typography.bodyMedium) }
            } else {
                // Keys come from post ids, so rows must not repeat an id. A duplicate key makes
                // LazyColumn throw.
                items(rows, key = { it.id }) { row -> MutualHelpCard(row, memberId, onAction) }
            }
        }
    }
}

/**
 * Lays out one post: status label and category, title, poster and place line, description, reward,
 * optional helper name, and the action buttons allowed for this member.
 */
@Composable
private fun MutualHelpCard(row: MutualHelpSummary, memberId: String, onAction: (String, String) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp)) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth()) {
                Text(mutualHelpStatusLabel(row.status), color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
                Text(row.category, style = MaterialTheme.typography.labelMedium)
            }
            Text(row.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The distance suffix is shown only for a positive value and is rounded to one
            // decimal. For example, 0.84 shows as "0.8", while 0 or a negative value adds nothing.
            val distance = if (row.distanceKm > 0) " · ${"%.1f".format(row.distanceKm)}公里" else ""
            // When locationLabel is blank, the district is shown instead.
            Text("${row.memberName} · ${row.locationLabel.ifBlank { row.district }}$distance", style = MaterialTheme.typography.bodySmall)
            Text(row.description)
            Text("小心意：${row.reward.ifBlank { "无偿互助" }}", style = MaterialTheme.typography.bodySmall)
            if (row.helperName.isNotBlank()) Text("认领人：${row.helperName}", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Only the first matching branch runs. On an open post, a non-owner gets claim and
                // the owner gets cancel. On a claimed post, the owner gets complete plus release.
                // The helper gets release only if they are not also the owner. Other statuses, and
                // claimed posts where this member is neither owner nor helper, get no buttons.
                when {
                    row.status == "open" && row.memberId != memberId -> Button(onClick = { onAction(row.id, "claim") }) { Text("认领") }
                    row.status == "open" && row.memberId == memberId -> OutlinedButton(onClick = { onAction(row.id, "cancel") }) { Text("取消求助") }
                    row.status == "claimed" && row.memberId == memberId -> {
                        Button(onClick = { onAction(row.id, "complete") }) { Text("确认完成") }
                        OutlinedButton(onClick = { onAction(row.id, "release") }) { Text("解除认领") }
                    }
                    row.status == "claimed" && row.helperMemberId == memberId -> OutlinedButton(onClick = { onAction(row.id, "release") }) { Text("放弃认领") }
                }
            }
        }
    }
}

/**
 * Maps known status codes to display labels. Any other code is shown as its raw string.
 */
private fun mutualHelpStatusLabel(status: String): String = when (status) {
    "pending_review" -> "审核中"
    "open" -> "待认领"
    "claimed" -> "进行中"
    "completed" -> "已完成"
    "expired" -> "已过期"
    "cancelled" -> "已取消"
    else -> status
}
