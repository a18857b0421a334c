package com.branelor.badges.remote.models

import androidx.annotation.Keep

/**
 * One entry of the badges response, `{"<id>": BadgeDTO}` from GET /rooms/v1/badges. No caller reads
 * its fields yet, so none are declared.
 */
@Keep
class BadgeDTO
