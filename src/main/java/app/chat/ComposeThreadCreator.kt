package app.chat

import analytics.SentMessageParams

import com.branelor.chat.ui.MessagesThreadViewModel
import kotlinx.coroutines.delay

/**
 * Creates a thread with the selected recipients. On success logs the creation,
 * selects the new thread and sends [text] to it after a short delay;
 * otherwise refreshes the messages.
 */
suspend fun MessagesThreadViewModel.createComposeThread(text: String) {
    createChatThreadUseCase(
        classId = classRepository.selectedClass.value.peekContent().classId,
        participantIds = uiStateData.value.map { it.userId }
    ).apply {
        // apply is inline, so this return leaves createComposeThread itself; any result other than
        // ThreadCreationSuccess only refreshes messages.
        if (this !is ThreadCreationSuccess)
            return refreshMessages()

        scrollPosition.value = true
        isRetrying.emit(false)
        thread.toThreadUi().also {
            // The participant count comes from uiStateFlow, not the uiStateData used for creation,
            // and classId is read again.
            val sentMessageParams = SentMessageParams(
                classId = classRepository.selectedClass.value.peekContent().classId,
                numOfParticipants = uiStateFlow.value.size.toString()
            )
            analytics.tracker.logEvent(
                "ComposeChatThread",
                mapOf(
                    "ClassId" to sentMessageParams.classId,
                    "ProductSection" to sentMessageParams.productSection,
                    "ThreadType" to sentMessageParams.threadType,
                    "NumOfParticipants" to sentMessageParams.numOfParticipants
                )
            )
            selectThread(it)
            saveDraft(it.id)
            delay(500)
            sendMessage(text)
        }
    }
}
