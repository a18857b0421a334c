/*
 * Runs one Room write transaction built from the thread's dao and thread id. Only after it
 * completes does it cancel the children of the given scope.
 */
package app.chat.sync

import androidx.room.CoroutinesRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import storage.DatabaseQuery

class CancelChatJobsCoroutine(private val repository: ChatMessageRepository, private val threadId: String) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // This call suspends until the transaction finishes, so no child job is cancelled while it
    // runs.
    CoroutinesRoom.execute(repository.threadDao.db, true, DatabaseQuery(5, repository.threadDao, threadId))
    // Cancel every child job of this scope
    scope.coroutineContext[Job]?.children?.forEach {
      it.cancel()
    }
  }
}
