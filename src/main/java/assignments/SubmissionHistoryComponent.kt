package assignments

/** The injector that the submission history's Hilt base casts its fragment component to; it injects no field. */
interface SubmissionHistoryComponent
