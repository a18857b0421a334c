package app.mediator

/**
 * The one mapper handed, as a new instance each time, to MainActivityViewModel (for the rooms
 * sections), the documents and home repositories and the rooms menu and thread view models.
 * No member of it is called yet.
 */
class Mediator
