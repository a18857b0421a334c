package app.assessments.state

import androidx.lifecycle.MutableLiveData

/**
 * State of the graded assessment screen: whether its results are still loading.
 */
class AssessmentStateHolder {
    val isLoading = MutableLiveData(false)
}
