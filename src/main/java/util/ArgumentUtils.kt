package util

import android.os.Bundle

/** String and argument helpers shared by navigation arguments, logging and data binding. */
object ArgumentUtils {
    @JvmStatic fun concat(prefix: String?, value: Any?): String = prefix + value

    @JvmStatic fun concat(prefix: String?, value: Any?, suffix: String?): String = prefix + value + suffix

    @JvmStatic fun buildMessage(prefix: String?, value: Any?): String = concat(prefix, value)

    @JvmStatic fun joinThree(first: Any?, separator: String, second: Any?): String = "$first$separator$second"

    @JvmStatic fun joinList(items: List<*>?, separator: String): String = items.orEmpty().joinToString(separator)

    @JvmStatic fun orFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic fun hasText(value: CharSequence?): Boolean = !value.isNullOrBlank()

    /** Makes the bundle read with the arguments' class loader, then tells whether it holds the key. */
    @JvmStatic fun hasArgument(bundle: Bundle, name: String, argsClass: Class<*>, key: String): Boolean {
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }
}
