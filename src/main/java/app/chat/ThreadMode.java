package app.chat;

/**
 * Reordering constants changes ordinal() and compareTo results.
 */
public enum ThreadMode {
    NewThread,
    CreatingThread,
    ExistingThread,
    SearchingRecipients,
    // The thread's callback (mode 8): its messages loaded and shown, then listened to.
    READY,
    LISTENING;
}
