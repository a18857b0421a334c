package app.chat

/** Implemented by the fragment component; a message's details screen has no injected field. */
interface MessagesThreadDetailsFragmentInjector
