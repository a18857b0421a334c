/*
 * Walks a response record field by field, returning each value to the caller while mirroring it
 * into a ResponseWriter. Every read checks the field's conditions, resolves the value from
 * recordSet and rejects null for non-optional fields. It then brackets a writeNull or writeValue
 * call between beginField and endField. Object fields recurse: a child reader over the field's
 * value shares the resolver, adapters, writer and variables, so the writer sees nested begin and
 * end calls in the same order as the reads.
 */
package graphql.reader

import app.attachments.helpers.AttachmentUtils
import app.context.CustomTypeField as CustomTypeResponseField
import context.ResponseField
import context.ScalarTypeAdapters
import app.context.SwitchLambda
import resolver.FieldValueResolver
import resolver.ResponseWriter
import scalar.toScalarInput
import streamui.StringBuilderHelper

/**
 * [ResponseReader] reads fields of the response [recordSet] to populate custom data model.
 *
 * [fieldValueResolver] is used to resolve field values from [recordSet].
 * [scalarTypeAdapters] is used for scalar types transforming.
 */
class ResponseReader(
    val operationVariables: AttachmentUtils,
    val recordSet: Any?,
    val fieldValueResolver: FieldValueResolver,
    val scalarTypeAdapters: ScalarTypeAdapters,
    val resolveDelegate: ResponseWriter
) {

    /**
     * This runs once per reader, so each nested reader built in readObject calls it again on the
     * same variables.
     */
    init {
        operationVariables.variableValues()
    }

    /** The resolver, writer and variables under the names SwitchLambda's readers use. */
    val valueResolver: FieldValueResolver get() = fieldValueResolver
    val writer: ResponseWriter get() = resolveDelegate
    val variables: AttachmentUtils get() = operationVariables

    /**
     * Returns the adapter-decoded value but writes the raw resolved value, and a required field
     * must be non-null both before and after decoding.
     */
    fun readCustomType(field: CustomTypeResponseField): Any? {
        field.checkConditions()
        val fieldValue = fieldValueResolver.resolve(field, recordSet)
        // Validation comes before beginField, so a missing required field throws before the writer
        // is touched.
        validateNonNull(field, fieldValue)
        resolveDelegate.beginField(field, operationVariables)
        val value = if (fieldValue == null) {
            resolveDelegate.writeNull()
            null
        } else {
            val decoder = scalarTypeAdapters.decoderFor(
                field.scalarType
            )
            val decoderInput = fieldValue.toScalarInput()
            val decoded = decoder.decode(decoderInput)
            validateNonNull(field, decoded)
            resolveDelegate.writeValue(fieldValue)
            decoded
        }
        resolveDelegate.endField(field, operationVariables)
        return value
    }

    /**
     * A non-null value that is not a String fails the cast with ClassCastException before any
     * writer call.
     */
    fun readString(field: ResponseField): String? {
        field.checkConditions()
        val fieldValue: String? = fieldValueResolver.resolve(field, recordSet) as String?
        validateNonNull(field, fieldValue)
        resolveDelegate.beginField(field, operationVariables)
        if (fieldValue == null) {
            resolveDelegate.writeNull()
        } else {
            resolveDelegate.writeValue(fieldValue)
        }
        resolveDelegate.endField(field, operationVariables)
        return fieldValue
    }

    /**
     * The block runs against a child reader whose recordSet is this field's value, so its reads
     * resolve inside the nested object. beginObject and endObject wrap both the null and non-null
     * cases.
     */
    fun readObject(field: ResponseField, block: SwitchLambda): Any? {
        val objectReader = AttachmentUtils(block)
        field.checkConditions()
        val fieldValue = fieldValueResolver.resolve(field, recordSet)
        validateNonNull(field, fieldValue)
        resolveDelegate.beginField(field, operationVariables)
        resolveDelegate.beginObject(field, fieldValue)
        val value = if (fieldValue == null) {
            resolveDelegate.writeNull()
            null
        } else {
            val resolver = ResponseReader(
                operationVariables = operationVariables,
                recordSet = fieldValue,
                fieldValueResolver = fieldValueResolver,
                scalarTypeAdapters = scalarTypeAdapters,
                resolveDelegate = resolveDelegate
            )
            // The block's return value becomes this method's result.
            block.invoke(resolver)
        }
        resolveDelegate.endObject(field, fieldValue)
        resolveDelegate.endField(field, operationVariables)
        return value
    }

    companion object {

        fun validateNonNull(field: ResponseField, value: Any?) {
            // Optional fields may be null, but a non-optional field resolving to null raises
            // IllegalStateException through error.
            if (!field.optional && value == null) {
                error("corrupted response reader, expected non null value for ${field.responseName}")
            }
        }

        /**
         * Each condition is checked in list order by StringBuilderHelper, and an empty list checks
         * nothing.
         */
        fun ResponseField.checkConditions() {
            conditions.forEach { StringBuilderHelper.checkCondition(it) }
        }

        /** [checkConditions] and [validateNonNull] under the names SwitchLambda's readers use. */
        fun checkField(field: ResponseField) = field.checkConditions()

        fun checkValue(field: ResponseField, value: Any?) = validateNonNull(field, value)
    }
}
