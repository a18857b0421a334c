package nd

/**
 * A class's tab switches from its settings (ClassSettingsDTO); every tab is off until they load.
 */
data class TabSettings(
    val documentsEnabled: Boolean = false,
    val messagesEnabled: Boolean = false,
    val classInfoEnabled: Boolean = false,
    val announcementsEnabled: Boolean = false,
    val classworkEnabled: Boolean = false,
    val behaviorEnabled: Boolean = false
)
