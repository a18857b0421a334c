package work

import androidx.work.ListenableWorker

/** How a message's delivery work ended, as WorkManager takes it. */
sealed class WorkResult(val result: ListenableWorker.Result)

/** The work is done (the message delivered, or marked as not sent). */
class SuccessResult : WorkResult(ListenableWorker.Result.success())
