package com.branelor.chat.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps the open thread's live messages flowing into [viewModel] while the screen shows it; a
 * second call while the first still runs does nothing.
 */
class ObserveMessagesCoroutineHolder(private val viewModel: MessagesThreadViewModel) {
    private var job: Job? = null

    fun observeThreadMessages(scope: CoroutineScope) {
        if (job?.isActive == true) return
        job = scope.launch { viewModel.observeThreadMessages() }
    }
}
