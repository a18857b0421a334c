/*
 * Collects the list view model's documentsState with collectLatest and suspends until that flow
 * ends or the calling coroutine is cancelled.
 */
package documents.ui

import com.branelor.materials.documents.ui.DocumentsFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDocumentsState(fragment: DocumentsFragment) {
    fragment.documentsListViewModel.documentsState.collectLatest { }
}
