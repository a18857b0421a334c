/*
 * Applies one translation result to the post's UI model and republishes the post on the view
 * model's event stream; states that are neither success nor error are ignored.
 */
package streams

import streamui.StreamUi
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import com.branelor.rooms.streams.provider.domain.TranslatedPost
import com.branelor.rooms.streams.ui.StreamsViewModel

class TranslatedPostCollector(
    private val model: StreamsViewModel,
    private val postUi: StreamUi
) {

    suspend fun collect(state: Resource<TranslatedPost>) {
        if (state is ResourceSuccess) {
            val translated = state.data
            // Null data still counts as success, which blanks content and title while translated
            // still flips.
            postUi.content = translated?.content ?: ""
            postUi.title = translated?.title ?: ""
            postUi.translated = !postUi.translated
            model.mutableEvents.emit(ResourceSuccess(postUi))
        }
        if (state is ResourceError) {
            // Keeps the original message and code but carries the post instead of the translation.
            model.mutableEvents.emit(ResourceError(postUi, state.message, state.code))
        }
    }
}
