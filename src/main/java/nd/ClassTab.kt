package nd

/**
 * One tab of the selected class.
 */
data class ClassTab(val type: TabType)
