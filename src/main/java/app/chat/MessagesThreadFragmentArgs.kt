/*
 * Rebuilds the thread screen's arguments from a bundle, reading "thread", "report_success" and
 * "notification". Any key that is absent gets its default.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class MessagesThreadFragmentArgs(val thread: ThreadUI? = null, val reportSuccess: Boolean = false, val notification: ChatNotification? = null) : NavArgs {
    companion object {
        @Suppress("CyclomaticComplexMethod")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadFragmentArgs {
            // Set before any read so the bundle can resolve this app's Parcelable and Serializable
            // classes when it unpacks its values.
            bundle.classLoader = MessagesThreadFragmentArgs::class.java.classLoader
            val __thread: ThreadUI?
            if (bundle.containsKey("thread")) {
                if (!Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) && !Serializable::class.java.isAssignableFrom(ThreadUI::class.java)) {
                    throw UnsupportedOperationException(ThreadUI::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value gives a null thread, the same as a
                // missing key.
                __thread = bundle.get("thread") as ThreadUI?
            } else {
                __thread = null
            }

            val __reportSuccess: Boolean = if (bundle.containsKey("report_success")) {
                bundle.getBoolean("report_success")
            } else {
                false
            }
            val __notification: ChatNotification? = if (bundle.containsKey("notification")) {
                // Unlike the thread, this value gets no interface check. A stored value of another
                // type makes this cast throw ClassCastException.
                bundle.get("notification") as ChatNotification?
            } else {
                null
            }
            return MessagesThreadFragmentArgs(__thread, __reportSuccess, __notification)
        }
    }
}
