package gradedassessment

/** Implemented by the fragment component of the graded assessment screen, which injects no fields. */
interface GradedAssessmentInjector
