package submitassessment

/** Implemented by the fragment component of the assessment screen, which injects no fields. */
interface SubmitAssessmentInjector
