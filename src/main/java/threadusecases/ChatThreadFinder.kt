package threadusecases

import chat.thread.ChatResult

/**
 * Finds the chat thread between a set of participants; the thread screen holds its finder under
 * this type.
 */
interface ChatThreadFinder {
    suspend operator fun invoke(section: String, audienceType: String, members: List<Any?>): ChatResult
}
