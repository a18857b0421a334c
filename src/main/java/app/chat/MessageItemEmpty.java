package app.chat;

import messages.MessageItem;

/**
 * Stateless shared singleton; use INSTANCE instead of creating new ones.
 */
public final class MessageItemEmpty extends MessageItem {
    public static final MessageItemEmpty INSTANCE = new MessageItemEmpty();
}
