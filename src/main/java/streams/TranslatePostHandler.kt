/*
 * Toggles a post's translation. It first emits a loading state for the post on the view model's
 * event stream, then either flips the cached translated flag and emits success, or fetches a
 * translation and passes each result to TranslatedPostCollector.
 */
package streams

import streamui.StreamUi
import streamui.StringBuilderHelper
import resource.ResourceLoading
import resource.ResourceSuccess
import com.branelor.rooms.streams.ui.StreamsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class TranslatePostHandler(
    private val model: StreamsViewModel,
    private val post: StreamUi
) {

    suspend fun handle() {
        model.mutableEvents.emit(ResourceLoading(post))
        // Only fetch a translation when none has been loaded yet; otherwise just toggle it
        if (post.translated || post.content.length != 0) {
            post.translated = !post.translated
            model.mutableEvents.emit(ResourceSuccess(post))
        } else {
            val id = post.id()
            val type = StringBuilderHelper.typeName(post.type)
            val flow = flow {
                emit(model.streamRepository.translatePost(id, type))
            }.flowOn(Dispatchers.IO)
            flow.collect { state ->
                TranslatedPostCollector(model, post).collect(state)
            }
        }
    }
}
