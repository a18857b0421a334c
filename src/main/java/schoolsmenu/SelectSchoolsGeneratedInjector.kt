package schoolsmenu

/** The fragment component as SelectSchoolsDialogFragment's Hilt base casts it: nothing is injected. */
interface SelectSchoolsGeneratedInjector
