/*
 * Two separate ThreadDialogState instances, DISMISS and CLOSE, which are told apart by reference.
 */
package app.chat;

public final class ThreadDismissEvent extends ThreadDialogState {
    public static final ThreadDismissEvent DISMISS = new ThreadDismissEvent();
    public static final ThreadDismissEvent CLOSE = new ThreadDismissEvent();
}
