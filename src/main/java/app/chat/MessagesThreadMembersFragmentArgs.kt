/*
 * Carries the threadId navigation argument and rebuilds it from a Bundle, throwing
 * IllegalArgumentException when the key is missing or holds null.
 */
package app.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class MessagesThreadMembersFragmentArgs(
    val threadId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagesThreadMembersFragmentArgs {
            bundle.setClassLoader(MessagesThreadMembersFragmentArgs::class.java.classLoader)
            val str = "threadId"
            // A missing key and a key mapped to null get different messages, though both throw
            // IllegalArgumentException.
            return if (bundle.containsKey(str)) {
                val v = bundle.getString(str)
                requireNotNull(v) { "Argument \"$str\" is marked as non-null but was passed a null value." }
                MessagesThreadMembersFragmentArgs(v)
            } else {
                throw IllegalArgumentException("Required argument \"$str\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
