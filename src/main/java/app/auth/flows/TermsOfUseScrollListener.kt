/*
 * Watches scrolling on the terms screen and runs TermsOfUseLoadSuspend on the view model's scope
 * once the bottom of the WebView's scaled content is in view.
 */
package app.auth.flows

import android.view.View
import androidx.lifecycle.viewModelScope
import util.toFloatOrZero
import com.branelor.auth.login.ui.TermsOfUseFragment
import kotlin.math.floor
import kotlinx.coroutines.launch

class TermsOfUseScrollListener(private val fragment: TermsOfUseFragment) : View.OnScrollChangeListener {
    /**
     * Example: scale 2 and content height 1000 give a threshold of 2000, so an 800-pixel view
     * triggers at scrollY 1200.
     */
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val contentHeight = fragment.binding?.webView?.contentHeight.toFloatOrZero()
        val scale = fragment.binding?.webView?.scale ?: 0f
        // The end of the rendered content has been reached
        if (view.height + scrollY >= floor(scale * contentHeight).toInt()) {
            val model = fragment.viewModel
            // Each qualifying scroll event launches another coroutine.
            model.viewModelScope.launch {
                TermsOfUseLoadSuspend(model)()
            }
        }
    }
}
