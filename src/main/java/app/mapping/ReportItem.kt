package app.mapping

import app.items.MessageItem
import com.branelor.chat.ui.models.MessageUI

/**
 * Item carrying a message the user reports.
 */
open class ReportItem(val message: MessageUI) : MessageItem()
