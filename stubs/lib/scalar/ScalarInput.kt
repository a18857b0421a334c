package scalar

import app.context.BooleanValue
import app.context.DecodedValue
import app.context.ListValue
import app.context.MapValue
import app.context.NumberValue
import app.context.StringValue

/*
 * A raw response value as a GraphQL client's scalar decoders take it, for the response reader
 * folded into the app (graphql.reader.ResponseReader).
 */

/** The scalar value of this raw value; one of another kind is read as its text. */
fun Any.toScalarInput(): DecodedValue = when (this) {
    is Boolean -> BooleanValue(this)
    is Number -> NumberValue(this)
    is Map<*, *> -> MapValue(this)
    is List<*> -> ListValue(this)
    else -> StringValue(toString())
}
