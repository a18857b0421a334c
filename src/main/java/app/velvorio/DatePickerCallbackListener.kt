/*
 * Run with a scope, it starts four collectors there, which last as long as that scope: classes
 * through collectClasses, class items into the class adapter, sections with the selected one into
 * the feature adapter, and section events to the fragment.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment
import com.branelor.riodell.R
import items.ItemWithType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nd.TabType

/**
 * What the class menu collects while its view is started: the classes with their unread badges,
 * the sections of the selected class and a picked section (opened by the activity).
 */
class DatePickerCallbackListener(private val fragment: VelvoRioFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = fragment.viewModel
        // Collecting a flow suspends until it ends, so each collector gets its own launch; run in
        // sequence, the later ones might never start.
        scope.launch { collectClasses(model) }
        scope.launch { model.classItems.collect { fragment.classAdapter.submitList(it) } }
        scope.launch {
            model.sections.collect { (tabs, selected) ->
                fragment.featureAdapter.submitList(tabs.map {
                    // Only the tab equal to the selected one is marked.
                    ItemWithType(it, fragment.getString(nameOf(it)), iconOf(it), it == selected)
                })
            }
        }
        scope.launch { model.sectionEvents.collect { fragment.openSection(it) } }
    }

    /**
     * With no else branch, adding a TabType constant breaks this until it gets a name.
     */
    private fun nameOf(tab: TabType) = when (tab) {
        TabType.STREAMS -> R.string.rooms_menu_stream
        TabType.BEHAVIOR -> R.string.rooms_menu_behavior
        TabType.CLASSWORK -> R.string.rooms_menu_classwork
        TabType.MATERIALS -> R.string.rooms_menu_materials
        TabType.MESSAGES -> R.string.rooms_menu_messages
        TabType.CLASS_INFO -> R.string.rooms_menu_class_info
    }

    private fun iconOf(tab: TabType) = when (tab) {
        TabType.STREAMS -> R.drawable.ic_rooms_stream
        TabType.BEHAVIOR -> R.drawable.ic_rooms_behavior
        TabType.CLASSWORK -> R.drawable.ic_rooms_classwork
        TabType.MATERIALS -> R.drawable.ic_documents
        TabType.MESSAGES -> R.drawable.ic_rooms_messages
        TabType.CLASS_INFO -> R.drawable.ic_rooms_class_info
    }
}
