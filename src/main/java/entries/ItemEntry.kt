package entries

import com.branelor.app.home.provider.api.models.MenuResponse

/** One dining menu of the list, at its [position] in the loaded pages. */
data class ItemEntry(
    val id: Long,
    val position: Int,
    val menu: MenuResponse,
)
