/*
 * Marker interface with no methods, so implementing it requires no code.
 */
package app.chat;

public interface MessageListener {
}
