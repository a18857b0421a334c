package rooms.classes

import nd.TabType

/**
 * Selects the tab of the given type, rebuilding the tab list if it has no such tab.
 */
internal fun ClassesRepository.classSelectionUpdateCoroutine(selectedTab: TabType) {
    // A rebuild picks up newly enabled tabs. If the type is still absent, the selection stays
    // unchanged.
    if (this.tabs.firstOrNull { it.type == selectedTab } == null) {
        tabs = buildTabs()
    }
    val tab = this.tabs.firstOrNull { it.type == selectedTab }
    tab?.let {
        this.selectedTab = it.type
        tabsState.value = it
    }
}
