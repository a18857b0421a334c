package app.chat

import com.branelor.chat.ui.models.RecipientUI
import com.branelor.chat.ui.models.ThreadUI
import entities.ThreadTriple
import wards.WardMapper

/**
 * A cached thread of the list as the list shows it and opens it: its title, last message,
 * participants (each with the role ThreadMapper.roleOf gives), their wards, its type and when it
 * was last read.
 */
fun WardMapper.toThreadUI(thread: ThreadTriple): ThreadUI = ThreadUI(
    id = thread.id,
    participants = thread.participants.map {
        RecipientUI(
            id = it.id,
            userId = it.userId,
            firstName = it.firstName,
            lastName = it.lastName,
            avatarUrl = it.imageUrl,
            email = it.email,
            role = ThreadMapper.roleOf(it.type)
        )
    },
    wards = thread.wardNames.joinToString(),
    threadType = thread.threadType,
    lastMessageReadAt = thread.lastMessageReadAt,
    title = thread.title,
    lastMessage = thread.lastMessage
)
