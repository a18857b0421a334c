package app.chat

import com.branelor.chat.ui.models.MessageUI

/**
 * Thread event that carries a single MessageUI to navigation listeners.
 */
open class MessageEvent(open val message: MessageUI?) : ThreadEvent() {
    /** A reported message's flag to remove, an opened message and its details, a message not sent. */
    class Remove(override val message: MessageUI) : MessageEvent(message)
    class Open(override val message: MessageUI) : MessageEvent(message)
    class Details(override val message: MessageUI) : MessageEvent(message)
    class Failed(override val message: MessageUI) : MessageEvent(message)

    /** A translated message shown in its own words again, and one being translated ([content] once it has come). */
    class RevertTranslation(val messageId: String) : MessageEvent(null)
    class Translating(val messageId: String, val content: String?) : MessageEvent(null)

    /** A message that could not be handled, the picked people at their limit, a scroll to the newest message. */
    object Error : MessageEvent(null)
    object ParticipantLimit : MessageEvent(null)
    object Scroll : MessageEvent(null)
}
