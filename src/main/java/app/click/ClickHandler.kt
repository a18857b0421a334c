package app.click

/** The click callback that a binding builds for a bound view, under the name chat's bindings import. */
typealias ClickHandler = listeners.ClickHandler
