package app.filters

/** The order of the classes' message list; the one made with no arguments is the default order. */
class MessageSort
