/*
 * A MessageItem subtype without members of its own, used through its single INSTANCE.
 */
package app.chat;

import app.items.MessageItem;

public final class TermsOfUseLoadSuspend extends MessageItem {
    public static final TermsOfUseLoadSuspend INSTANCE = new TermsOfUseLoadSuspend();
}
