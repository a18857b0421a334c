package menu

/** The screen that hosts the class menu (MainActivity). */
interface ClassesMenuListener
