package chat

import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI

/** Opens the details of [message], of the thread [thread]. */
data class ShowMessageDetails(val message: MessageUI, val thread: ThreadUI?)
