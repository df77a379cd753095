/*
 * Builds the packaging design screen for a procurement inquiry. The screen holds the form fields
 * in local Compose state and draws a live box preview from them. The chosen logo comes from a
 * GetContent picker and is read into memory by loadPackagingLogo. Saving hands every field, plus
 * the logo's name, MIME type and bytes, to the caller's onCreate. Saving only works once a
 * procurement is selected, a design name is entered and a logo is loaded. Below the form, the
 * designs in the shared AssociationUiState are listed, and drafts or rejected designs can be sent
 * for review through onSubmit.
 */
package org.galvivik.association.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import org.galvivik.association.core.AssociationUiState
import org.galvivik.association.core.ProcurementPackagingDesignSummary
import org.galvivik.association.core.readContentBytes

/**
 * Reads procurements, the selected id, loading, messages and designs from state, and never changes
 * it; every change is reported through the callbacks. onCreate receives the selected procurement
 * id and the logo scale already rounded to an Int.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProcurementPackagingScreen(
    state: AssociationUiState,
    onBack: () -> Unit,
    onSelectProcurement: (String) -> Unit,
    onCreate: (
        procurementId: String,
        designName: String,
        boxStyle: String,
        baseColor: String,
        accentColor: String,
        logoPosition: String,
        logoScale: Int,
        tagline: String,
        finish: String,
        fileName: String,
        contentType: String,
        fileBytes: ByteArray,
    ) -> Unit,
    onSubmit: (String) -> Unit,
) {
    val context = LocalContext.current
    // Each default equals the first entry of its selector or swatch list, so the form opens with a
    // listed choice marked as selected.
    var designName by rememberSaveable { mutableStateOf("晋韵企业礼盒") }
    var boxStyle by rememberSaveable { mutableStateOf("天地盖礼盒") }
    var baseColor by rememberSaveable { mutableStateOf("#9E1018") }
    var accentColor by rememberSaveable { mutableStateOf("#F2C14E") }
    var logoPosition by rememberSaveable { mutableStateOf("center") }
    // Kept as a Float because the Slider needs one; it is rounded only for display and for saving,
    // so 42.6 shows and saves as 43.
    var logoScale by rememberSaveable { mutableFloatStateOf(42f) }
    var tagline by rememberSaveable { mutableStateOf("晋商同心 共赴新程") }
    var finish by rememberSaveable { mutableStateOf("哑光覆膜") }
    // Unlike the other fields this uses plain remember, so recreating the screen clears the picked
    // logo and disables saving until a logo is picked again.
    var pickedFile by remember { mutableStateOf<PackagingPickedFile?>(null) }
    // A cancelled pick gives a null uri and clears pickedFile; a file that loadPackagingLogo
    // rejects clears it as well.
    val logoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        pickedFile = uri?.let { loadPackagingLogo(context, it) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("包装设计") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
                actions = {
                    IconButton(onClick = { state.selectedProcurementId.takeIf { it.isNotBlank() }?.let(onSelectProcurement) }) {
                        Icon(Icons.Filled.Refresh, "刷新")
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            item {
                // If the selected id is blank or not in the list, no procurement matches and the
                // button shows its prompt text instead of an enterprise name.
                val selected = state.procurements.firstOrNull { item -> item.id == state.selectedProcurementId }
                PackagingSelector(
                    label = "集采询价",
                    selected = selected?.enterprise ?: "选择集采询价",
                    options = state.procurements.map { it.id to "${it.enterprise} · ${it.quantity}件" },
                    onSelect = onSelectProcurement,
                )
            }
            item {
                // The preview gets the same rounded scale that would be saved, so what is drawn
                // matches what onCreate receives.
                PackagingPreview(
                    baseColor = baseColor,
                    accentColor = accentColor,
                    logoPosition = logoPosition,
                    logoScale = logoScale.roundToInt(),
                    tagline = tagline,
                    logo = pickedFile?.data,
                )
            }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedTextField(value = designName, onValueChange = { designName = it }, label = { Text("设计名称") }, modifier = Modifier.fillMaxWidth())
                    PackagingSelector(
                        label = "礼盒结构",
                        selected = boxStyle,
                        options = listOf("天地盖礼盒", "抽屉礼盒", "手提礼盒", "简装礼袋").map { it to it },
                        onSelect = { boxStyle = it },
                    )
                    Text("主色", style = MaterialTheme.typography.labelMedium)
                    // The highlight compares strings exactly, so a baseColor that differs from
                    // these literals in any way, even in letter case, marks no swatch.
                    PackagingColorSwatches(listOf("#9E1018", "#143642", "#1F5A46", "#202020"), baseColor) { baseColor = it }
                    Text("辅色", style = MaterialTheme.typography.labelMedium)
                    PackagingColorSwatches(listOf("#F2C14E", "#F3F3F3", "#C7A36A", "#8EC5D6"), accentColor) { accentColor = it }
                    // Each option pairs a stored code with a label; logoPosition keeps the code
                    // and the button shows its label through packagingPositionText.
                    PackagingSelector(
                        label = "LOGO 位置",
                        selected = logoPosition.packagingPositionText(),
                        options = listOf("center" to "正面居中", "top_left" to "左上角", "top_right" to "右上角", "bottom_center" to "底部居中"),
                        onSelect = { logoPosition = it },
                    )
                    Text("LOGO 比例 ${logoScale.roundToInt()}%", style = MaterialTheme.typography.labelMedium)
                    // The slider has no steps, so the value can be any fraction between 20 and 80
                    // until it is rounded.
                    Slider(value = logoScale, onValueChange = { logoScale = it }, valueRange = 20f..80f)
                    PackagingSelector(
                        label = "表面工艺",
                        selected = finish,
                        options = listOf("哑光覆膜", "亮光覆膜", "烫金", "压纹").map { it to it },
                        onSelect = { finish = it },
                    )
                    OutlinedTextField(value = tagline, onValueChange = { tagline = it }, label = { Text("包装文案") }, modifier = Modifier.fillMaxWidth())
                    OutlinedButton(onClick = { logoPicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                        Text(pickedFile?.fileName ?: "选择企业 LOGO")
                    }
                    // The button is enabled only when all four conditions hold; onClick still
                    // checks a local copy of pickedFile because the state can change between
                    // recomposition and the tap. A blank tagline is passed on as it is, while the
                    // preview shows the default text. The form is not cleared after onCreate.
                    Button(
                        onClick = {
                            val selected = pickedFile
                            if (selected != null) {
                                onCreate(
                                    state.selectedProcurementId,
                                    designName,
                                    boxStyle,
                                    baseColor,
                                    accentColor,
                                    logoPosition,
                                    logoScale.roundToInt(),
                                    tagline,
                                    finish,
                                    selected.fileName,
                                    selected.contentType,
                                    selected.data,
                                )
                            }
                        },
                        enabled = !state.loading && state.selectedProcurementId.isNotBlank() && designName.isNotBlank() && pickedFile != null,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text("保存草稿") }
                }
            }
            // Message and error rows are added only when non-blank, so an empty string adds no row
            // to the list.
            if (state.operationMessage.isNotBlank()) item { Text(state.operationMessage, color = MaterialTheme.colorScheme.primary) }
            if (state.error.isNotBlank()) item { Text(state.error, color = MaterialTheme.colorScheme.error) }
            item { Text("我的设计", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
            if (state.packagingDesigns.isEmpty()) {
                item { Card(modifier = Modifier.fillMaxWidth()) { Text("暂无包装设计", color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(16.dp)) } }
            } else {
                // Keying rows by design id lets Compose keep each row's state when the list
                // changes order or size.
                items(state.packagingDesigns, key = { it.id }) { row -> PackagingDesignRow(row, onSubmit) }
            }
        }
    }
}

/**
 * Preview only; it turns the form strings into colours and an alignment and never reports changes
 * back.
 */
@Composable
private fun PackagingPreview(
    baseColor: String,
    accentColor: String,
    logoPosition: String,
    logoScale: Int,
    tagline: String,
    logo: ByteArray?,
) {
    // Colours that cannot be parsed fall back to the form's default base and accent colours.
    val base = baseColor.colorFromHex(Color(0xFF9E1018))
    val accent = accentColor.colorFromHex(Color(0xFFF2C14E))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.45f)
            .background(base, RoundedCornerShape(8.dp))
            .border(3.dp, accent, RoundedCornerShape(8.dp)),
    ) {
        // Any code not listed, including a blank one, lands in the centre, the same default that
        // packagingPositionText uses.
        val alignment = when (logoPosition) {
            "top_left" -> Alignment.TopStart
            "top_right" -> Alignment.TopEnd
            "bottom_center" -> Alignment.BottomCenter
            else -> Alignment.Center
        }
        Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = alignment) {
            // remember compares the ByteArray key by reference, so a new pick, which gives a new
            // array, decodes again, while recompositions with the same array reuse the bitmap.
            // Bytes that BitmapFactory cannot decode give null, and the text placeholder is drawn
            // instead.
            val bitmap = remember(logo) { logo?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = "企业 LOGO 预览",
                    modifier = Modifier.fillMaxWidth((logoScale / 100f).coerceIn(0.2f, 0.8f)).aspectRatio(2f),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Text("企业 LOGO", color = accent, fontWeight = FontWeight.Bold)
            }
        }
        // The tagline sits on the outer box, outside the padded logo area, so it stays at the
        // bottom whatever logo position is chosen.
        Text(
            tagline.ifBlank { "晋商同心 共赴新程" },
            color = accent,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.align(Alignment.BottomCenter).padding(14.dp),
        )
    }
}

/**
 * Shows one saved design as a card: name and status, a summary line, the logo file name, and an
 * optional review note and order link.
 */
@Composable
private fun PackagingDesignRow(row: ProcurementPackagingDesignSummary, onSubmit: (String) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                Text(row.designName, fontWeight = FontWeight.Bold)
                Text(row.status.packagingStatusText(), color = MaterialTheme.colorScheme.primary)
            }
            Text("${row.boxStyle} · ${row.finish} · LOGO ${row.logoPosition.packagingPositionText()} ${row.logoScale}%", style = MaterialTheme.typography.bodySmall)
            Text(row.logoFileName.ifBlank { "尚未上传企业 LOGO" }, style = MaterialTheme.typography.bodySmall)
            if (row.reviewNote.isNotBlank()) Text("审核意见：${row.reviewNote}", style = MaterialTheme.typography.bodySmall)
            if (row.orderId.isNotBlank()) Text("已关联订单 ${row.orderId}", style = MaterialTheme.typography.bodySmall)
            // Only draft and rejected designs can be submitted; pending_review, approved and any
            // other status show no button. The button is also disabled while no logo file name is
            // recorded.
            if (row.status == "draft" || row.status == "rejected") {
                Button(onClick = { onSubmit(row.id) }, enabled = row.logoFileName.isNotBlank()) { Text("提交审核") }
            }
        }
    }
}

/**
 * Options are (value, text) pairs: the text is shown in the menu and the value goes to onSelect.
 * selected is display text from the caller and is never matched against the options. With no
 * options the button is disabled, so the menu cannot open.
 */
@Composable
private fun PackagingSelector(
    label: String,
    selected: String,
    options: List<Pair<String, String>>,
    onSelect: (String) -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        OutlinedButton(onClick = { expanded = true }, enabled = options.isNotEmpty(), modifier = Modifier.fillMaxWidth()) {
            Text("$label：$selected", modifier = Modifier.weight(1f))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { (value, text) ->
                DropdownMenuItem(text = { Text(text) }, onClick = { expanded = false; onSelect(value) })
            }
        }
    }
}

@Composable
private fun PackagingColorSwatches(colors: List<String>, selected: String, onSelect: (String) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        // Each swatch reports its hex string as given, so selected values always come from the
        // list the caller passes in.
        colors.forEach { hex ->
            val color = hex.colorFromHex(Color.Gray)
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(color, RoundedCornerShape(6.dp))
                    .border(if (hex == selected) 3.dp else 1.dp, if (hex == selected) MaterialTheme.colorScheme.primary else Color.LightGray, RoundedCornerShape(6.dp))
                    .clickable { onSelect(hex) },
            )
        }
    }
}

/**
 * parseColor throws on malformed input such as a missing '#' or a wrong length; runCatching turns
 * that into the fallback.
 */
private fun String.colorFromHex(fallback: Color): Color = runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrDefault(fallback)

/**
 * Unknown statuses are shown as their raw code rather than hidden.
 */
private fun String.packagingStatusText(): String = when (this) {
    "draft" -> "草稿"
    "pending_review" -> "待审核"
    "approved" -> "已通过"
    "rejected" -> "已驳回"
    else -> this
}

/**
 * Blank or unknown codes read as the centre label, matching the preview's default alignment.
 */
private fun String.packagingPositionText(): String = when (this) {
    "top_left" -> "左上角"
    "top_right" -> "右上角"
    "bottom_center" -> "底部居中"
    else -> "正面居中"
}

// Reads the picked image (at most 5 MiB); empty, oversized or unreadable files yield null.
private fun loadPackagingLogo(context: Context, uri: Uri): PackagingPickedFile? = runCatching {
    // This default name stays when the query returns no cursor, no row or a null display name.
    var name = "enterprise-logo.png"
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) name = cursor.getString(0) ?: name
    }
    // runCatching is inline, so this return null leaves loadPackagingLogo directly; any exception
    // thrown while reading also ends as null through getOrNull.
    val data = readContentBytes(context.contentResolver, uri, 5 * 1024 * 1024) ?: return null
    // Both checks are made here as well: a 0-byte file is rejected, and so is a result of more
    // than 5 * 1024 * 1024 bytes if the reader returns one.
    if (data.isEmpty() || data.size > 5 * 1024 * 1024) return null
    // If the resolver reports no MIME type, image/png is assumed, matching the default file name.
    PackagingPickedFile(name, context.contentResolver.getType(uri) ?: "image/png", data)
}.getOrNull()
