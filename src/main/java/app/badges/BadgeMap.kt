package app.badges

import com.branelor.badges.remote.models.BadgeDTO

/**
 * Fixes the type argument to a String-keyed map whose BadgeDTO values may be null.
 */
class BadgeMap  : com.google.gson.reflect.TypeToken<Map<String, BadgeDTO?>>()
