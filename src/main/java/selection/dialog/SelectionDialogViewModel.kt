package selection.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.navigation.FeedFilter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of a selection sheet: its rows, the rows ticked, whether one row or several may be
 * ticked, and whether the caller closes the sheet once it has saved the selection.
 */
class SelectionDialogViewModel : ViewModel() {
    val items = MutableLiveData<List<FeedFilter>>(emptyList())
    val selected = MutableLiveData<List<FeedFilter>>(emptyList())
    val isSingleSelection = MutableLiveData(false)
    val savesOnDone = MutableStateFlow(false)

    /** The selection the user applied with the done button. */
    val appliedSelection = MutableSharedFlow<List<FeedFilter>>(extraBufferCapacity = 1)

    /** The title and message of the text dialog to show before the selection is applied. */
    val textDialogEvent = MutableSharedFlow<events.Event<Pair<Int, Int>>>(extraBufferCapacity = 1)

    fun isSelected(item: FeedFilter?): Boolean = selected.value.orEmpty().contains(item)

    /** A tap on a row: one row alone in single selection, else the row ticked or unticked. */
    fun toggle(item: FeedFilter) {
        val current = selected.value.orEmpty()
        selected.value = when {
            isSingleSelection.value == true -> listOf(item)
            item in current -> current - item
            else -> current + item
        }
    }

    /** Applies the ticked rows among [items], in the rows' order. */
    fun applySelection(items: List<FeedFilter>) {
        appliedSelection.tryEmit(items.filter { isSelected(it) })
    }
}
