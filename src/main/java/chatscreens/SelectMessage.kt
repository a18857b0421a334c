package chatscreens

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

/**
 * Item carrying a message the user selects or unselects in the thread.
 */
data class SelectMessage(val message: MessageUI) : MessageItem()
