package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector
import notificationdb.NotificationGroupEntity

/**
 * The collector SettingsFlowMapper puts between the notification groups and [collector]: variant
 * 0 passes on the groups whose item is enabled, any other the groups' items ([model]'s mapper).
 */
class TermsOfUseLoadSuspend(
    private val collector: FlowCollector<Any?>,
    private val model: SettingsViewModel,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val groups = value as List<NotificationGroupEntity>
        collector.emit(if (variant == 0) groups.filter { model.mapper.map(it).enabled } else groups.map { model.mapper.map(it) })
    }
}
