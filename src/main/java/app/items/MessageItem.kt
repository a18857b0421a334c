package app.items

/**
 * Base of the items of a message thread and of the actions taken on them.
 */
abstract class MessageItem
