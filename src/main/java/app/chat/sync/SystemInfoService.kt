package app.chat.sync

import com.branelor.chat.provider.domain.models.Message
import flags.FlagManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the app knows of the chat it talks to: whether this app's version has the chat translate
 * each pushed message (the chat's translations flag), whose status it then follows.
 */
class SystemInfoService(private val flags: FlagManager) {
    fun isMobileVersionGreaterThanOrEqual(): Boolean = flags.isEnabled("chat_translations")
}

/** The user's own message, sent from here, that the socket confirmed: the thread's state (what a sending waits for). */
fun MutableStateFlow<Any?>.addMessage(message: Message) {
    value = message
}
