package app.chat

import com.branelor.chat.ui.MessagesThreadMembersFragment

/** Implemented by the fragment component; the members screen has no injected field. */
interface MessagesThreadMembersFragmentInjector {
    fun injectMessagesThreadMembersFragment(fragment: MessagesThreadMembersFragment)
}
