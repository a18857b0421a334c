package app.callbacks

import androidx.lifecycle.MutableLiveData
import updates.ClassUpdate

/** LiveData's postValue under the shrunk name that the merged handler's branches (7, 8) call. */
fun <T> MutableLiveData<T>.i(value: T) = postValue(value)

/** A badge count learns of an update in its class's section (branches 0, 13): one more new item. */
fun MutableLiveData<Int>.i(update: ClassUpdate) = postValue((value ?: 0) + 1)
