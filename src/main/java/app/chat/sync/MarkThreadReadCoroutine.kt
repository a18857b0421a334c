/*
 * Turns a last-read DTO into a ReadReceiptSync and stores it through the thread DAO when invoked.
 */
package app.chat.sync

import app.chat.entities.ReadReceiptSync
import ph.ResultUtils
import com.branelor.chat.provider.repository.remote.models.LastMessageReadAtDTO

class MarkThreadReadCoroutine(
    private val repository: ChatMessageRepository,
    private val dto: LastMessageReadAtDTO
) {
    suspend operator fun invoke() {
       // A null threadId or userId becomes an empty string, and messageId is always empty, so only
       // the thread, user and parsed read time carry values.
       val sync = ReadReceiptSync(
           lastReadAt = ResultUtils.parseToMillis(dto.lastMessageReadAt),
           threadId = dto.threadId ?: "",
           messageId = "",
           userId = dto.userId ?: ""
       )
        repository.threadDao.updateReadReceiptAt(sync)
    }
}
