/*
 * Represents a value class as its single underlying property, a name paired with its type.
 */
package app.mapping

import names.NameModel as Name
import pairs.ResponseFieldPair
import types.KotlinType
import descriptors.ValueClassRepresentation

class ResponseField(
    @JvmField val underlyingPropertyName: Name,
    @JvmField val underlyingType: KotlinType
) : ValueClassRepresentation() {
    /**
     * Always yields a one-element list holding the stored name and type.
     */
    override fun toPropertyList(): List<ResponseFieldPair> {
        return listOf(ResponseFieldPair(underlyingPropertyName, underlyingType))
    }

    override fun toString(): String =
        "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
