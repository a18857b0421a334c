package chatscreens

import app.items.MessageItem
import com.branelor.chat.ui.models.ThreadUI

/**
 * Item carrying a thread to open from the current one.
 */
data class ThreadItem(val thread: ThreadUI) : MessageItem()
