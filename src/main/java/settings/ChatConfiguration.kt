package settings

import com.google.gson.annotations.SerializedName

/**
 * The chat configuration of the signed-in user, which the checks after sign-in load
 * (LoginRepository.checkLoginStatus) and store as flags (t_2 case 7), with the feature flags that
 * the auth service turns on for the user ([features], stored as they come).
 */
data class ChatConfiguration(
    @SerializedName("flagged_messages_roles") val flaggedMessagesRoles: FlaggedMessagesRoles? = null,
    @SerializedName("chat_max_participants") val chatMaxParticipants: Int? = null,
    @SerializedName("enabled_behavior") val enabledBehavior: Boolean? = null,
    @SerializedName("features") val features: Map<String, Boolean>? = null
)

/** Whose messages can be reported (flagged_messages). */
data class FlaggedMessagesRoles(val guardian: Boolean? = null, val student: Boolean? = null)

/**
 * The feature settings the auth service sent with the chat configuration; enabled once it sent
 * any, and only then does the guardians' reporting setting count (t_2 case 7).
 */
data class FeatureSettings(val features: Map<String, Boolean>? = null) {
    fun isEnabled(): Boolean = features != null
}
