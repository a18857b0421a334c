package elements

/** A form's brand for its details header: [color] (a #RRGGBB accent), [logoUrl] and [title]; [id] empty when there is none. */
data class FormSettings(val id: String?, val color: String?, val logoUrl: String?, val title: String?)
