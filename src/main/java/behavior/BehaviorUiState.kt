package behavior

import behaviorstate.LoadingStatus
import com.branelor.pbis.provider.data.remote.models.ActivityLogDTO
import com.branelor.pbis.provider.data.remote.models.IncentiveDTO
import com.branelor.pbis.provider.data.remote.models.NoteDTO
import com.branelor.pbis.provider.data.remote.models.PbisStudentDTO

/**
 * What the behaviour screens (overview, activity log, notes) show for the selected student.
 * student is null until the overview has loaded.
 */
data class BehaviorUiState(
    val status: LoadingStatus = LoadingStatus.LOADING,
    val student: PbisStudentDTO? = null,
    val overviewItems: List<IncentiveDTO> = emptyList(),
    val activityLogs: List<ActivityLogDTO> = emptyList(),
    val notes: List<NoteDTO> = emptyList(),
    val rewards: List<IncentiveDTO> = emptyList(),
    val showAddNote: Boolean = false
)
