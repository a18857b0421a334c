package app.permissions

import androidx.fragment.app.Fragment

/** What a permission request does beside its prompts; [DEFAULT] does nothing more. */
interface PermissionCallbacks {
    /** The screen is about to ask for [permission]. */
    fun onRequested(permission: String) {}

    companion object {
        val DEFAULT = object : PermissionCallbacks {}
    }
}

/**
 * Asks for a runtime permission through the screen's own prompt: [onShowRationale] where the
 * system would explain it (it was refused before), else [onPrompt]; [callbacks] hear of it first.
 */
class PermissionsManager {
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        onShowRationale: (String) -> Unit,
        callbacks: PermissionCallbacks,
        onPrompt: (String) -> Unit,
    ) {
        callbacks.onRequested(permission)
        if (fragment.shouldShowRequestPermissionRationale(permission)) onShowRationale(permission) else onPrompt(permission)
    }
}
