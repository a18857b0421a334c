package app.chat

import flags.FlagManager

/**
 * The chat's translations flag, as the thread's callback reads it (mode 8): with it on, the thread
 * shows the translation credits instead of its participants.
 */
class TranslationsFlag(private val flags: FlagManager) {
    fun isEnabled(): Boolean = flags.isEnabled("chat_translations")
}
