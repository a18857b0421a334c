package chat

import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI

/** Opens [message] of the thread [thread] (t_2 case 8's MessageEvent.Open). */
data class OpenMessage(val message: MessageUI, val thread: ThreadUI?)
