package com.branelor.pbis.provider.data.remote.models

/**
 * The incentives a class offers, the rewards a student can redeem among them.
 */
data class ClassIncentivesResponseDTO(
    val incentives: List<IncentiveDTO> = emptyList()
)
