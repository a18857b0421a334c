package app.model

/** A school as the settings pickers name it: its name and id. */
typealias IdName = app.navigation.SchoolItem
