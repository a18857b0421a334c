package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * The class-wide incentives, from v1/classes/{classId}/behaviors/incentives; no caller reads a field yet.
 */
@Keep
class ClassIncentivesResponseDTO
