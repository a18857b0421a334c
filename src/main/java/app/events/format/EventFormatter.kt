package app.events.format

/** Formats events for the events screen; [type] picks the format. */
class EventFormatter(val type: Int)
