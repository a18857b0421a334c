package app.filters

/** The filter of the classes' message list; the one made with no arguments shows every thread. */
class MessageFilter
