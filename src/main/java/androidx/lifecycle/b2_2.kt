package androidx.lifecycle

import com.branelor.app.main.activity.MainActivityViewModel
import com.branelor.riodell.R
import resources.ResourceProvider

/**
 * Observer bodies of MainActivityViewModel, chosen by [kind]: 6 shows a school's name as the
 * organization title, or the app's name while the name is blank.
 */
class b2_2(
    private val kind: Int,
    private val viewModel: MainActivityViewModel,
    private val resourceProvider: ResourceProvider,
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (kind) {
            6 -> viewModel.organizationTitle.value =
                value.ifBlank { resourceProvider.getString(R.string.app_name) }
            else -> throw IllegalArgumentException("Unknown observer $kind")
        }
    }
}
