/*
 * Typed navigation arguments for the document preview screen. They hold one required
 * DocumentOptions value, read by fromBundle from the "document" key. Instead of using a default,
 * fromBundle throws when the key is missing or its value is null.
 */
package documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentOptions
import java.io.Serializable

data class DocumentPreviewFragmentArgs(
    val document: DocumentOptions
) : NavArgs {
    val documentOptions: DocumentOptions get() = document

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentPreviewFragmentArgs {
            // The class loader is set before reading so that a Parcelable DocumentOptions can be
            // unmarshalled with this class's loader.
            bundle.classLoader = DocumentPreviewFragmentArgs::class.java.classLoader
            val document : DocumentOptions?
            if (bundle.containsKey("document")) {
                // This checks the type, not the value. For a given DocumentOptions class it either
                // always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(DocumentOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(DocumentOptions::class.java)) {
                    document = bundle.get("document") as DocumentOptions?
                } else {
                    throw UnsupportedOperationException(DocumentOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just like a missing key.
                if (document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return DocumentPreviewFragmentArgs(document)
        }
    }
}
