/*
 * Rebuilds navigation arguments from a Bundle and requires a non-null threadId string; a missing
 * key and a key holding null each raise IllegalArgumentException, with different messages.
 */
package app.chat.attachments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadAttachmentsFragmentArgs(
    val threadId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadAttachmentsFragmentArgs {
            // Points the bundle at this class's loader before any value is read, so values
            // unparceled from it resolve classes with the app's loader.
            bundle.classLoader = MessagesThreadAttachmentsFragmentArgs::class.java.classLoader
            val __threadId: String
            if (bundle.containsKey("threadId")) {
                __threadId = bundle.getString("threadId")
                     ?: throw IllegalArgumentException("Argument \"threadId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"threadId\" is missing and does not have an android:defaultValue")
            }
            return MessagesThreadAttachmentsFragmentArgs(__threadId)
        }
    }
}
