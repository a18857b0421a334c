package threadusecases

/**
 * Finds the chat thread between a set of participants; the thread screen holds its finder under
 * this type.
 */
interface ChatThreadFinder
