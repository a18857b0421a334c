package com.branelor.app.tallera.lambdas

/**
 * An entry of the class (or ward) picker: the id selected when it is picked and the name shown.
 * hasBadge is true when the badges list something new for it.
 */
data class ClassMenuItem(
    val id: String,
    val name: String,
    val hasBadge: Boolean = false,
) {
    /** The name, as the picker's rows show it. */
    val title: String get() = name
}
