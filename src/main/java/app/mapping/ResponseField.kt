package app.mapping

import names.Name
import pairs.ResponseFieldPair
import types.KotlinType

class ResponseField(
    @JvmField val underlyingPropertyName: Name,
    @JvmField val underlyingType: KotlinType
) : ReportItem() {
    /**
     * Always exactly one pair: the underlying property name with its type.
     */
    override fun toPropertyList(): List<ResponseFieldPair> {
        return listOf(ResponseFieldPair(underlyingPropertyName, underlyingType))
    }

    override fun toString(): String =
        "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
