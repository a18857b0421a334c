package app.chat;

/**
 * Field-less singleton; DEFAULT is its only instance here.
 */
public final class ThreadRefresh extends ThreadEvent {
    public static final ThreadRefresh DEFAULT = new ThreadRefresh();
}
