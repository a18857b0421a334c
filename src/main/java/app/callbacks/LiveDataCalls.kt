package app.callbacks

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import updates.ClassUpdate

/** LiveData's postValue under the shrunk name that the merged handlers call (MultiLambda's branches 7, 8, t_2 case 5). */
fun <T> MutableLiveData<T>.i(value: T) = postValue(value)

/** A badge count learns of an update in its class's section (branches 0, 13): one more new item. */
fun MutableLiveData<Int>.i(update: ClassUpdate) {
    Handler(Looper.getMainLooper()).post { value = (value ?: 0) + 1 }
}
