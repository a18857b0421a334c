package app.chat

/**
 * The options of a message's options sheet; the sheet reports the one picked by its ordinal
 * (MessagesThreadCallback mode 9, ReplyItem's constants).
 */
enum class MessageMenuOptions {
    Reply,
    Edit,
    Delete,
    Copy,
    Resolve,
    Unresolve,
    Forward,
    Flag,
    Translate,
    Archive,
    ShowOriginalText,
}
