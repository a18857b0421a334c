package app.chat;

/**
 * DEFAULT and FORCED are distinct field-less instances, compared by identity.
 */
public final class ThreadLoadRequest extends ThreadEvent {
    public static final ThreadLoadRequest DEFAULT = new ThreadLoadRequest();
    public static final ThreadLoadRequest FORCED = new ThreadLoadRequest();
}
