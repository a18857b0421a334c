package mainactivity

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A source of MainActivityViewModel, passed on unchanged; [kind] names it: 0 the branding,
 * 1 the selected class, 2 the badge count.
 */
class ViewModelFlow<T>(
    private val source: Flow<T>,
    private val viewModel: ViewModel,
    private val kind: Int,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(collector)
    }
}
