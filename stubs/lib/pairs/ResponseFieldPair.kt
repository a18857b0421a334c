package pairs

import names.NameModel
import types.KotlinType

/*
 * A value class's underlying property as kotlin-reflect's representation (app.mapping.ResponseField)
 * lists it: Kotlin's Pair of its name and type.
 */
typealias ResponseFieldPair = Pair<NameModel, KotlinType>
