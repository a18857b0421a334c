/*
 * A MessageItem subtype with no members of its own, shared through INSTANCE.
 */
package app.chat;

import app.items.MessageItem;

public final class MessageItemEmpty extends MessageItem {
    public static final MessageItemEmpty INSTANCE = new MessageItemEmpty();
}
