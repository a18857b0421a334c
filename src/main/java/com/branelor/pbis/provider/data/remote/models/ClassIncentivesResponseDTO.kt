package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * The class-wide incentives, from v1/classes/{classId}/behaviors/incentives: the rewards a
 * student can redeem.
 */
@Keep
data class ClassIncentivesResponseDTO(
    val incentives: List<IncentiveDTO> = emptyList()
)
