package com.branelor.rooms.assessments.graded_view

import android.content.Context
import androidx.lifecycle.LiveData
import app.assessments.data.AssessmentsRepository
import app.assessments.state.AssessmentStateHolder
import app.util.NavigationViewModel

/**
 * The graded assessment screen; its binding shows the loading layout while isLoading is true.
 */
class GradedAssessmentViewModel(
    context: Context,
    private val repository: AssessmentsRepository,
    private val stateHolder: AssessmentStateHolder,
) : NavigationViewModel() {

    val isLoading: LiveData<Boolean> = stateHolder.isLoading
}
