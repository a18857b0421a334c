/*
 * Reads the download dialog's navigation arguments from a Bundle. "file" is required and must be
 * non-null, while "share_file" falls back to false.
 */
package documents.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.materials.documents.ui.models.DocumentsFileUI
import java.io.Serializable

data class DownloadFileDialogArgs(
    val file: DocumentsFileUI,
    val shareFile: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): DownloadFileDialogArgs {
            // The class loader is set before reading, so the parcelled DocumentsFileUI can be
            // unmarshalled with this app's classes.
            bundle.classLoader = DownloadFileDialogArgs::class.java.classLoader
            val __file: DocumentsFileUI?
            require(bundle.containsKey("file")) { "Required argument \"file\" is missing and does not have an android:defaultValue" }
            // Reading with get is used only when DocumentsFileUI is Parcelable or Serializable;
            // any other type throws instead.
            if (Parcelable::class.java.isAssignableFrom(DocumentsFileUI::class.java) ||
                Serializable::class.java.isAssignableFrom(DocumentsFileUI::class.java)
            ) {
                __file = bundle.get("file") as DocumentsFileUI?
            } else {
                throw UnsupportedOperationException(
                    DocumentsFileUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // A key that is present but holds null is rejected, just like a missing key.
            if (__file == null) {
                throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
            }
            val __shareFile: Boolean
            // An absent "share_file" key means the file is downloaded rather than shared.
            __shareFile = if (bundle.containsKey("share_file")) {
                bundle.getBoolean(
                    "share_file",
                )
            } else {
                false
            }
            return DownloadFileDialogArgs(__file, __shareFile)
        }
    }
}
