package com.branelor.media.forms_v2.details.models

/** A list entry told apart by its id (MultiTypeDiffCallback's default type); the form questions are ones. */
open class ItemDefault(val id: String = "")
