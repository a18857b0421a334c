package presenter

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for a runtime permission on behalf of a documents screen: runs onGranted when it is held,
 * else hands the permission to onRationale when the user should first be told why, or to onRequest.
 */
class DocumentsInteractionPresenter {
    fun requestPermission(
        fragment: Fragment,
        permission: String,
        onRequest: (String) -> Unit,
        onGranted: () -> Unit,
        onRationale: (String) -> Unit,
    ) = when {
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED -> onGranted()
        fragment.shouldShowRequestPermissionRationale(permission) -> onRationale(permission)
        else -> onRequest(permission)
    }
}
