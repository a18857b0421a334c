package chat.thread

/**
 * Result of looking up, creating or updating a chat thread or message.
 */
interface ChatResult
