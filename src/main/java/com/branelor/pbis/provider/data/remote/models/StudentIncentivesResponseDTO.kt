package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * A student's incentives, from v1/classes/{classId}/behaviors/{studentUserId}/incentives; no caller reads a field yet.
 */
@Keep
class StudentIncentivesResponseDTO
