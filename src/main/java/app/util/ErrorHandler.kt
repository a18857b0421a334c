package app.util

/** Shows a failure to the user; the message is the server's or the error's own text. */
interface ErrorHandler {
    fun showErrorMessage(message: String)
}
