package app.injection

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.chat.MessageThreadWorker

/**
 * The worker factory that App hands to WorkManager, as Hilt's HiltWorkerFactory would: each worker
 * gets what it needs from the singleton component; any other worker is left to WorkManager.
 */
class AppWorkerFactory(private val component: SingletonComponentImpl) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            MessageThreadWorker::class.java.name ->
                MessageThreadWorker(appContext, workerParameters, component.chatMessageRepository.get())
            com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker::class.java.name ->
                com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker(appContext, workerParameters,
                    com.branelor.app.submit_assignment.worker.AssignmentMessages(component.chatMessageRepository.get()))
            else -> null
        }
}
