package notifications

/**
 * Marks an object that notifies listeners.
 */
interface Notifier
