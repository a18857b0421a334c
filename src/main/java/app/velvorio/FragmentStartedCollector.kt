package app.velvorio

import androidx.lifecycle.Lifecycle
import com.branelor.classsectionmenu.VelvoRioFragment
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectWhenStarted(fragment: VelvoRioFragment) {
    // repeatOnLifecycle starts the block at STARTED and cancels it below STARTED. It suspends
    // until the view is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, DatePickerCallbackListener(fragment))
}
