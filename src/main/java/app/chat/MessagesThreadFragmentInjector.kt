package app.chat

/** Implemented by the fragment component; the thread screen's media helper is set from its singletons. */
interface MessagesThreadFragmentInjector
