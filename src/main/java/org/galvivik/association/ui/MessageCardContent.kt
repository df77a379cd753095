/*
 * Renders one chat message as a column: sender name, optional text, an optional attachment card,
 * and a right-aligned footer with the time and, when mine is true, a read marker. Blank strings
 * decide which parts appear. Tapping the attachment card hands the whole message to
 * onOpenAttachment, so the caller decides how to open it. AttachmentCard only formats the name,
 * MIME type and size.
 */
package org.galvivik.association.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.galvivik.association.core.MemberMessage

@Composable
internal fun ColumnScope.MessageCardContent(
    message: MemberMessage,
    onOpenAttachment: (MemberMessage) -> Unit,
    mine: Boolean
) {
    Column(
        modifier = Modifier.padding(11.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(message.senderName, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        // Whitespace-only content counts as empty, so an attachment-only message shows no text
        // line.
        if (message.content.isNotBlank()) Text(message.content, style = MaterialTheme.typography.bodyMedium)
        if (message.attachmentUrl.isNotBlank()) AttachmentCard(message) { onOpenAttachment(message) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            // Swaps the ISO date-time 'T' for a space and keeps 16 characters, which for an
            // ISO-8601 string means date, hours and minutes without seconds; shorter strings stay
            // whole.
            Text(message.createdAt.replace("T", " ").take(16), style = MaterialTheme.typography.labelSmall)
            // Only the sender's own messages show read state; a non-blank readAt counts as read
            // and drives the icon description, tint and label alike.
            if (mine) {
                Icon(
                    Icons.Filled.DoneAll,
                    contentDescription = if (message.readAt.isNotBlank()) "已读" else "未读",
                    modifier = Modifier.padding(start = 5.dp).size(15.dp),
                    tint = if (message.readAt.isNotBlank()) Color(0xFF0B6B45) else MaterialTheme.colorScheme.outline
                )
                Text(if (message.readAt.isNotBlank()) "已读" else "未读", modifier = Modifier.padding(start = 2.dp), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

// Opens the attachment on a click; the size is shown only when the server gave one.
@Composable
private fun AttachmentCard(message: MemberMessage, onClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.AttachFile, contentDescription = null)
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(message.attachmentName.ifBlank { "附件" }, style = MaterialTheme.typography.bodyMedium)
                // Kilobytes with one decimal: 1536 bytes gives 1536 / 1024.0 = 1.5, shown as 1.5
                // KB; zero or negative sizes yield an empty string.
                val size = if (message.attachmentSize > 0) "%.1f KB".format(message.attachmentSize / 1024.0) else ""
                // Blank parts are dropped before joining, so a lone MIME type or size appears
                // without a separator.
                Text(listOf(message.attachmentMime, size).filter { it.isNotBlank() }.joinToString(" · "), style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
