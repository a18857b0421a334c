package app.chat

import com.branelor.chat.ui.models.MessageUI

/**
 * Thread event asking the screen to open the report of this message.
 */
data class ThreadMessageLoad(val message: MessageUI) : ThreadEvent()
