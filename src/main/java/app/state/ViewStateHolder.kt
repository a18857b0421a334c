package app.state

import androidx.lifecycle.MutableLiveData

/**
 * View state that the screens of one activity share: a header and a second header line.
 */
class ViewStateHolder {
    val primaryLiveData = MutableLiveData<String>()
    val secondaryLiveData = MutableLiveData<String>()
}
