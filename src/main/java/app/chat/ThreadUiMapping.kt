package app.chat

import chatmodels.ChatListDTO2
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import wards.WardMapper

/**
 * The thread a chat list item opens: its participants, their wards, its type and when it was last
 * read; each participant's role as ThreadMapper.roleOf gives it.
 */
fun WardMapper.toThreadUI(item: ChatListDTO2): ThreadUI = ThreadUI(
    id = item.id,
    participants = item.participants.map {
        RecipientUI(
            id = it.id,
            userId = it.userId,
            firstName = it.firstName,
            lastName = it.lastName,
            avatarUrl = it.avatarUrl,
            email = it.email,
            role = ThreadMapper.roleOf(it.participantType)
        )
    },
    wards = item.wardName.joinToString(),
    threadType = item.threadType,
    lastMessageReadAt = item.lastMessageReadAt
)
