package app.chat;

/**
 * Reordering constants changes ordinal() and compareTo results.
 */
public enum ThreadMode {
    NewThread,
    CreatingThread,
    ExistingThread,
    SearchingRecipients;
}
