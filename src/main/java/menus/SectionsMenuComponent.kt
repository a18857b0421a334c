package menus

/** The fragment component as SectionsMenuFragment's Hilt base casts it: nothing is injected. */
interface SectionsMenuComponent
