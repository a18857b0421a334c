package schoolsmenu

/** The fragment component as SchoolsMenuFragment's Hilt base casts it: nothing is injected. */
interface SchoolsMenuGeneratedInjector
