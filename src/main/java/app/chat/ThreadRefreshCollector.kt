/*
 * Emits ThreadRefresh.DEFAULT on the view model's navigationEvents; unlike the item collectors, it
 * needs no item.
 */
package app.chat

import com.branelor.chat.ui.MessagesThreadViewModel

class ThreadRefreshCollector(
    private val model: MessagesThreadViewModel,
) {
    suspend operator fun invoke() {
        model.navigationEvents.emit(ThreadRefresh.DEFAULT)
    }
}
