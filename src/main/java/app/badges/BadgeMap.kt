/*
 * Captures the generic type Map<String, BadgeDTO?> as a Gson TypeToken for reading badge maps.
 */
package app.badges

import com.branelor.badges.remote.models.BadgeDTO
import com.google.gson.reflect.TypeToken

class BadgeMap  : TypeToken<Map<String, BadgeDTO?>>()
