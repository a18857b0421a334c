package app.util

import android.view.View

/** Shows [message] in a snackbar on [view], as the chat screens call it. */
fun showSnackbar(view: View, message: String) = view.showStatusSnackbar(message)

/** Hides the keyboard of [view]'s window, clearing the focus of [focusedView]. */
fun hideKeyboard(view: View, focusedView: View?) = view.hideKeyboard(focusedView)
