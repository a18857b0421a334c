package com.branelor.rooms.assessments.graded_view

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.assessments.data.AssessmentsRepository
import app.assessments.state.AssessmentStateHolder
import app.util.NavigationViewModel
import com.branelor.riodell.R
import com.branelor.rooms.assessments.submit_view.ActualResult
import com.branelor.rooms.assessments.submit_view.RequestFailed
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The graded assessment screen; its binding shows the loading layout while isLoading is true.
 */
class GradedAssessmentViewModel(
    context: Context,
    private val repository: AssessmentsRepository,
    private val stateHolder: AssessmentStateHolder,
) : NavigationViewModel() {

    val isLoading: LiveData<Boolean> = stateHolder.isLoading

    /** The assessment with its results; empty until they are loaded. */
    val assessment = MutableLiveData(GradedAssessment())

    /** Set when the results can't be loaded; the screen tells so and leaves. */
    val loadErrorEvents = MutableLiveData<Event<Any>>()

    val couldNotLoadMessage: String = context.getString(R.string.could_not_load_results)

    fun loadResults(assessmentId: String) {
        stateHolder.isLoading.value = true
        viewModelScope.launch {
            repository.getAssessmentResults(assessmentId).flowOn(Dispatchers.IO).collect { result ->
                when (result) {
                    is ActualResult -> assessment.value = result.result
                    is RequestFailed -> loadErrorEvents.value = Event(Any())
                }
                stateHolder.isLoading.value = false
            }
        }
    }
}
