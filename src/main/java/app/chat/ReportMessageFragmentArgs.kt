/*
 * Rebuilds the report screen's arguments from a bundle. The message under "item" is required; the
 * thread under "thread" is optional and defaults to null.
 */
package app.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI
import java.io.Serializable

data class ReportMessageFragmentArgs(val item: MessageUI, val thread: ThreadUI? = null) :
    NavArgs {
    companion object {
        @Suppress("CyclomaticComplexMethod")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportMessageFragmentArgs {
            // Set before reading so the bundle can resolve this app's Parcelable and Serializable
            // classes.
            bundle.classLoader = ReportMessageFragmentArgs::class.java.classLoader
            val __item: MessageUI?
            if (bundle.containsKey("item")) {
                // The interface check comes before the read, so an unsupported MessageUI fails
                // with UnsupportedOperationException even when the key is present.
                if (!Parcelable::class.java.isAssignableFrom(MessageUI::class.java) &&
                    !Serializable::class.java.isAssignableFrom(MessageUI::class.java)
                ) {
                    throw UnsupportedOperationException(
                        MessageUI::class.java
                            .name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                __item = bundle.get("item") as MessageUI?
                if (__item == null) {
                    throw IllegalArgumentException(
                        "Argument \"item\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue")
            }
            val __thread: ThreadUI?
            if (bundle.containsKey("thread")) {
                if (!Parcelable::class.java.isAssignableFrom(ThreadUI::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ThreadUI::class.java)
                ) {
                    throw UnsupportedOperationException(
                        ThreadUI::class.java
                            .name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // For the thread, unlike the item, both a missing key and a null value end as
                // null.
                __thread = bundle.get("thread") as ThreadUI?
            } else {
                __thread = null
            }
            return ReportMessageFragmentArgs(__item, __thread)
        }
    }
}
