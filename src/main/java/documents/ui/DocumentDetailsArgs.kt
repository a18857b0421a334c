/*
 * Typed arguments for the document details screen, rebuilt from the Bundle that
 * ActionToDocumentDetails writes.
 */
package documents.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import util.ArgumentUtils

data class DocumentDetailsArgs(
    val documentId: String
) : NavArgs {
    override fun toString(): String = "DocumentDetailsFragmentArgs(documentId=$documentId)"

    companion object {
        /**
         * The documentId key is read only when ArgumentUtils.hasArgument reports it present. A
         * missing key and a key holding null both throw IllegalArgumentException, with different
         * messages, so a constructed instance always has a non-null id.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DocumentDetailsArgs(
            if (ArgumentUtils.hasArgument(
                    bundle,
                    "bundle",
                    DocumentDetailsArgs::class.java,
                    "documentId"
                )
            ) bundle.getString("documentId") ?: throw IllegalArgumentException("Argument \"documentId\" is marked as non-null but was passed a null value.") else throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
        )
    }
}
