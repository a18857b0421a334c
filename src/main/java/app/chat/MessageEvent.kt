package app.chat

import com.branelor.chat.ui.models.MessageUI

/**
 * Thread event that carries a single MessageUI to navigation listeners.
 */
class MessageEvent(val message: MessageUI) : ThreadEvent()
