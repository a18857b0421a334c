package streams

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.branelor.rooms.streams.ui.StreamsFragment
import kotlinx.coroutines.launch

/**
 * The answer of the permission prompt (kind 0) or of the notification settings (kind 1): the
 * stream's prompt stays only while notifications are still off.
 */
class PermissionResultCallback<T>(private val fragment: StreamsFragment, private val kind: Int) : ActivityResultCallback<T> {

    override fun onActivityResult(result: T) {
        fragment.lifecycleScope.launch { PermissionVisibilityUpdater(fragment).update(false) }
    }
}
