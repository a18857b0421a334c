package descriptors

import pairs.ResponseFieldPair

/*
 * kotlin-reflect's representation of a value class (internal to it), as the inline-class form
 * folded into the app (app.mapping.ResponseField) extends it.
 */

/** How a value class is stored: its underlying properties, each a name with its type. */
abstract class ValueClassRepresentation {
    abstract fun toPropertyList(): List<ResponseFieldPair>
}
