package app.chat.sync

import com.google.android.gms.internal.measurement.l3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import storage.DatabaseQuery

class CancelChatJobsCoroutine(private val repository: ChatMessageRepository, private val threadId: String) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Runs with the thread id before any job is cancelled.
    l3_2.c(repository.threadDao.db, DatabaseQuery(5, repository.threadDao, threadId))
    // Cancel every child job of this scope
    scope.coroutineContext[Job]?.children?.forEach {
      it.cancel()
    }
  }
}
