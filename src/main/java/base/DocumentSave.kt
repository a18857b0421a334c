package base

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Asks the system for a new document named [name] of type [contentType], for the launcher's result to save into. */
fun launchDocumentSave(launcher: ActivityResultLauncher<Intent>, name: String, contentType: String) {
    launcher.launch(
        Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(contentType)
            .putExtra(Intent.EXTRA_TITLE, name)
    )
}
