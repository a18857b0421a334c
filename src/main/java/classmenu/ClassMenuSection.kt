package classmenu

/** A ward of the ward picker, as the picker's rows show it (MultiTypeDiffCallback type 1). */
data class ClassMenuSection(val id: String = "", val name: String = "")
