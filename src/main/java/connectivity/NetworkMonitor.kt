package connectivity

/**
 * Watches the device's network for the chat sync; the chat list takes it when it is built.
 */
class NetworkMonitor
