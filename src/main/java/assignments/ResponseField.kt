package assignments

/** The injector that the submission screen's Hilt base casts its fragment component to; it injects no field. */
interface ResponseField
