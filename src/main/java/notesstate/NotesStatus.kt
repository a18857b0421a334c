package notesstate

/** The notes screen's load states: those of every behaviour screen. */
typealias NotesStatus = behaviorstate.LoadingStatus
