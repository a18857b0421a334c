package assignments

/** The injector that the assignment screen's Hilt base casts its fragment component to; it injects no field. */
interface TermsSecondCollector
