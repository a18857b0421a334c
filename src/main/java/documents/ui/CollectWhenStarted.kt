/*
 * Collects the list view model's uiState only while the fragment is at least STARTED:
 * repeatOnLifecycle starts the collection each time STARTED is reached, cancels it when the
 * lifecycle drops below, and suspends until the lifecycle is destroyed.
 */
package documents.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.branelor.materials.documents.ui.DocumentsFragment

internal suspend fun collectWhenStarted(fragment: DocumentsFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.documentsListViewModel.uiState.collect(androidx.databinding.t_2(12, fragment))
    }
}
