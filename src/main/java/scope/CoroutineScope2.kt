package scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The scope a binding launches a view model's work in. */
object CoroutineScope2 {
    @JvmStatic
    fun scopeOf(model: ViewModel): CoroutineScope = model.viewModelScope
}
