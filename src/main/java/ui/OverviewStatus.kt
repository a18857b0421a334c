package ui

/** The student overview's load states: those of every behaviour screen. */
typealias OverviewStatus = behaviorstate.LoadingStatus
