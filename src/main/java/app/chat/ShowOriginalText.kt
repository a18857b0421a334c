/*
 * A message item that wraps one MessageUI for original-text display.
 */
package app.chat

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

data class ShowOriginalText(
    val message: MessageUI,
) : MessageItem()
