package com.branelor.chat.ui

import app.bridge.TaskRouter
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.NavigationViewModel
import app.chat.ActionMessagesToThread
import rooms.classes.ClassesRepository
import com.branelor.chat.provider.repository.remote.models.MercurySubscriptionDisconnectCommand
import com.google.gson.Gson
import analytics.SentMessageParams
import flags.FlagManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger
import wards.WardMapper
import app.chat.toThreadUI
import com.branelor.chat.ui.models.ThreadUI
import entities.ThreadTriple
import roomsinfo.RoomsInfoRepository
import app.chat.sync.ChatRepository
import app.chat.ChatThreadsPagingSource
import androidx.paging.PagingData
import androidx.paging.map

class MessagesListViewModel @Inject constructor(
    val repository: ChatRepository,
    private val mapper: WardMapper,
    classesRepository: ClassesRepository,
    private val flagManager: FlagManager,
    analytics: TaskRouter,
    roomsInfoRepository: RoomsInfoRepository
) : NavigationViewModel() {

    /**
     * The class list, as classesFlow holds it.
     */
    val classesLiveData = classesRepository.classesFlow.asLiveData()

    /**
     * Re-emits an empty string whenever rooms, room key or classes change. combine waits until
     * each flow has emitted once, and Eagerly keeps collecting for the whole viewModelScope.
     */
    val messagesState: StateFlow<String> = combine(
        roomsInfoRepository.roomsFlow,
        roomsInfoRepository.roomsKeyFlow,
        classesRepository.classesFlow
    ) { _, _, _ ->
        ""
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        ""
    )

    private val classId = classesRepository.selectedClass.value.peekContent().classId

    /** Maps the cached threads for the list (ThreadIdSetupCoroutine's placeholder thread too). */
    val threadMapper get() = mapper

    /** The selected class's cached threads, which MessagesRemoteMediator fills (MessagesListCollector). */
    fun createPagingSource() = ChatThreadsPagingSource(repository, classId)

    fun toMessagesPage(page: PagingData<ThreadTriple>): PagingData<ThreadUI> = page.map { mapper.toThreadUI(it) }

    /** The thread a push names, loaded by its id into the cache (ThreadIdSetupCoroutine), as the list shows it; null when refused. */
    val pushedThread = kotlinx.coroutines.CompletableDeferred<ThreadUI?>()

    suspend fun loadThread(chatThreadId: String) = pushedThread.complete(repository.loadThread(chatThreadId)?.let { mapper.toThreadUI(it) })

    init {
        // Read once at construction, so the logged class id is whatever selectedClass holds at that
        // moment.
        val sentMessageParams = SentMessageParams(classesRepository.selectedClass.value.peekContent().classId)
        val params =
            mapOf("ClassId" to sentMessageParams.classId, "ProductSection" to sentMessageParams.productSection)

        analytics.tracker.logEvent("ViewMessagesSection", params)
    }

    // Sends a disconnect command for every subscription and drops its socket; stops at the first error
    fun disconnectSubscriptions() {
        try {
            // map is used only for its side effects. The loop walks subscriptions and removes from
            // threads, so it never edits the map it iterates. A subscription with no socket sends
            // nothing.
            repository.subscriptions.map { entry ->
                repository.threads[entry.key]?.send(
                    Gson().toJson(
                        MercurySubscriptionDisconnectCommand(
                            id = entry.value
                        )
                    ).replace("\\\\n", "")
                )
                repository.threads.remove(entry.key)
            }
        } catch (ex: Exception) {
            AppLogger.log("Error Ocurred : ${ex.message}")
        }
    }

    fun openThread(item: ThreadUI) {
        val threadId = item.id

        // Runs on IO without being awaited, so navigation starts before onThreadOpen finishes.
        viewModelScope.launch(Dispatchers.IO) {
            repository.onThreadOpen(threadId, true)
        }

        navigate(ActionMessagesToThread(item))
    }

}
