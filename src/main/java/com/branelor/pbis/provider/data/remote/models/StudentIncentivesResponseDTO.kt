package com.branelor.pbis.provider.data.remote.models

import androidx.annotation.Keep

/**
 * A student's incentives, from v1/classes/{classId}/behaviors/{studentUserId}/incentives: the
 * student with their point total, the incentives they were given with their counts, and the log
 * of each award.
 */
@Keep
data class StudentIncentivesResponseDTO(
    val student: PbisStudentDTO? = null,
    val incentives: List<IncentiveDTO> = emptyList(),
    val activityLogs: List<ActivityLogDTO> = emptyList()
)

@Keep
data class PbisStudentDTO(
    val id: String = "",
    val name: String = "",
    val avatarUrl: String? = null,
    val points: Int = 0
)

/**
 * An incentive (a behaviour or a reward) and its points; negative points for a behaviour to
 * correct. count is how often the student got it, 0 in the class list.
 */
@Keep
data class IncentiveDTO(
    val id: String = "",
    val name: String = "",
    val points: Int = 0,
    val type: String? = null,
    val count: Int = 0
)

@Keep
data class ActivityLogDTO(
    val id: String = "",
    val incentiveName: String = "",
    val points: Int = 0,
    val createdAt: String? = null,
    val createdBy: String? = null
)
