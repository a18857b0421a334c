package app.chat

/** Implemented by the fragment component; the thread list has no injected fields. */
interface MessagesListFragmentInjector
