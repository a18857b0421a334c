/*
 * Rebuilds the details screen's argument from a navigation Bundle: fromBundle reads the parcelable
 * stored under "item" and wraps it.
 */
package chat

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI

/** The message whose details show, as ActionMessageThreadToDetails hands it on (under "item"). */
data class MessageDetailsArgs(val thread: MessageUI) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageDetailsArgs {
            // Sets the class loader before reading, so the MessageUI class can be found when the
            // parcel is unpacked.
            bundle.setClassLoader(MessageDetailsArgs::class.java.classLoader)
            // A bundle without "item" throws IllegalArgumentException here.
            @Suppress("DEPRECATION")
            val item = requireNotNull(bundle.getParcelable<MessageUI>("item")) { "Required argument \"item\" is missing" }
            return MessageDetailsArgs(item)
        }
    }
}
