package app.parcel

/** An entry with a name, a button title and the url its button moves on to (MultiTypeDiffCallback type 17). */
data class ItemTriple(val id: String = "", val name: String = "", val buttonTitle: String = "", val moveToNextUrl: String = "")
