package app.chat.attachments

import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment

/** Implemented by the fragment component; the thread's attachments screen has no injected field. */
interface MessagesThreadAttachmentsComponent {
    fun injectMessagesThreadAttachmentsFragment(fragment: MessagesThreadAttachmentsFragment)
}
