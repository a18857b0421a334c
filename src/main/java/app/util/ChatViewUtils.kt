package app.util

import android.view.View

/** A status snackbar with [message], an error's when [isError]. */
fun View.showSnackbar(message: String, isError: Boolean) = showStatusSnackbar(message, isError)

/** A status snackbar with the text [messageRes], an error's when [isError]. */
fun View.showSnackbarRes(messageRes: Int, isError: Boolean) = showStatusSnackbar(resources.getString(messageRes), isError)

/** A status snackbar with the default look, an error's when [asError]. */
fun View.showStatusSnackbarDefault(message: String, asError: Boolean) = showStatusSnackbar(message, asError)

/** Shows [message] in a snackbar on [view], as the chat screens call it. */
fun showSnackbar(view: View, message: String) = view.showStatusSnackbar(message)

/** Hides the keyboard of [view]'s window, clearing the focus of [focusedView]. */
fun hideKeyboard(view: View, focusedView: View?) = view.hideKeyboard(focusedView)
