package app.chat

import com.branelor.chat.ui.models.MessageUI

/**
 * Thread event carrying one message: the screen opens its report (ThreadItemCollector), and a
 * message's options answer or delete it through MessageActionLambda.
 */
data class ThreadMessageLoad(val message: MessageUI) : ThreadEvent()
