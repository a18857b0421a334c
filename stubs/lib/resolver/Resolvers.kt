package resolver

import context.ResponseField

/*
 * How the response reader folded into the app (graphql.reader.ResponseReader) finds a field's value
 * and reports what it reads. No package serves them under these members.
 */

/** Finds a field's value in a record of the response (a JSON object), by the field's name there. */
class FieldValueResolver {
    fun resolve(field: ResponseField, recordSet: Any?): Any? = (recordSet as Map<*, *>?)?.get(field.responseName)

    /** [resolve] under the name SwitchLambda's readers use. */
    fun valueFor(field: ResponseField, recordSet: Any?): Any? = resolve(field, recordSet)
}

/** Is told each field, value and object that the reader reads, in order. */
interface ResponseWriter {
    fun beginField(field: ResponseField, variables: Any)

    fun endField(field: ResponseField, variables: Any)

    fun writeNull()

    fun writeValue(value: Any)

    /** [writeValue] of a scalar, as SwitchLambda's readers call it. */
    fun writeScalar(value: Any) = writeValue(value)

    fun beginObject(field: ResponseField, value: Any?)

    fun endObject(field: ResponseField, value: Any?)
}
