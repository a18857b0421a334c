/*
 * Reflects translation states in the streams screen. Loading states show the loading view and
 * errors hide it. Successes hide it, show a status snackbar naming the post's type, and redraw the
 * post's adapter row.
 */
package streams

import android.view.View
import streamui.StreamUi
import streamui.StringBuilderHelper
import resource.Resource
import resource.ResourceSuccess
import resource.ResourceError
import com.branelor.riodell.R
import com.branelor.rooms.streams.ui.StreamsFragment
import app.util.showStatusSnackbarDefault

class TranslationStateHandler(private val fragment: StreamsFragment) {

    suspend fun handle(lastState: Resource<StreamUi>) {
        if (lastState is ResourceSuccess) {
            // A success without data returns here and leaves the loading view as it was.
            val data = lastState.data ?: return
            StreamsFragment.streamsBinding(fragment).loadingView.visibility = View.GONE

            fragment.binding.root.showStatusSnackbarDefault(
                message = String.format(
                    fragment.resources.getString(R.string.success_translating_post),
                    StringBuilderHelper.typeName(data.type)
                )
            )

            // Refresh the row of the translated post if it is still at the same position
            val adapter = fragment.adapter
            // Matches by id, not position; a null currentList or no match both give -1, which
            // skips the refresh.
            val index = adapter.currentList?.indexOfFirst { it.id() == data.id() } ?: -1
            if (index >= 0) {
                val item = adapter.getItem(index)
                // The item is checked again before notifying, so only a row that still holds this
                // post is rebound.
                if (item != null && item.id() == data.id()) {
                    adapter.notifyItemChanged(index)
                }
            }
        } else if (lastState !is ResourceError) {
            val data = lastState.data
            StreamsFragment.streamsBinding(fragment).loadingView.visibility = View.VISIBLE
        } else {
            val data = lastState.data
            StreamsFragment.streamsBinding(fragment).loadingView.visibility = View.GONE
        }
    }
}
