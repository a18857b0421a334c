package breadcrumb

/** One step of a path that a [com.branelor.core_ui.customviews.breadcrumb.BreadCrumbView] shows: its [name] and the [id] of what it stands for. */
data class BreadCrumb(val name: String, val id: Any?)
