/*
 * Packs many unrelated one-argument functions into a single class: invoke switches on kind, and
 * the companion exposes one preset instance per kind. Kinds 0–6 convert a DecodedValue into a
 * Boolean, a number, a Map or a List, and throw IllegalArgumentException on an unsupported
 * variant. The other kinds read fields, set navigation options, parse responses, or build names
 * and sort keys, and any unlisted kind disables a back callback. Every branch casts its argument
 * unchecked, so callers must pass the type the kind expects or get a ClassCastException.
 */
package app.context

import app.chat.ThreadMode
import app.parcel.SelectableItem
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.chat.provider.repository.remote.models.ParticipantDTO
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.riodell.R
import e5.ThreadSummaryItem
import bindingadapter.ListUtils
import util.ArgumentUtils
import graphql.reader.ResponseReader
import navigation.NavPopUpBuilder
import k6.AmountResponse
import k6.ItemResponse
import o3.ResultWrapper
import app.state.ViewStateHolder
import t4.ThreadListItem
import v5.ActionState
import androidx.activity.OnBackPressedCallback
import java.math.BigDecimal
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda whose behaviour is selected by [kind].
 */
class SwitchLambda(val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each branch returns directly, so no kind falls through into another; Unit is returned where
     * only a side effect is wanted.
     */
    override fun invoke(args: Any?): Any? {
        when (kind) {
            0 -> {
                val decoded = args as DecodedValue
                // Strings go through toBoolean, which is true only for "true" in any letter case,
                // so "yes" or "1" decode to false rather than failing.
                return when (decoded) {
                    is BooleanValue -> decoded.value as Boolean
                    is StringValue -> (decoded.value as String).toBoolean()
                    else -> throw IllegalArgumentException("Can't decode: $decoded into Boolean")
                }
            }
            1 -> {
                val decoded = args as DecodedValue
                // Numbers are narrowed, so 3.9 becomes 3 and values beyond Int range wrap; strings
                // must hold a plain integer, else toInt throws NumberFormatException, for example
                // on "3.9".
                return when (decoded) {
                    is NumberValue -> (decoded.value as Number).toInt()
                    is StringValue -> (decoded.value as String).toInt()
                    else -> throw IllegalArgumentException("Can't decode: $decoded into Integer")
                }
            }
            2 -> {
                val decoded = args as DecodedValue
                // Same rules as the Int branch, with the wider Long range.
                return when (decoded) {
                    is NumberValue -> (decoded.value as Number).toLong()
                    is StringValue -> (decoded.value as String).toLong()
                    else -> throw IllegalArgumentException("Can't decode: $decoded into Long")
                }
            }
            3 -> {
                val decoded = args as DecodedValue
                // Narrowing a Double to Float can lose precision; unparseable strings throw
                // NumberFormatException.
                return when (decoded) {
                    is NumberValue -> (decoded.value as Number).toFloat()
                    is StringValue -> (decoded.value as String).toFloat()
                    else -> throw IllegalArgumentException("Can't decode: $decoded into Float")
                }
            }
            4 -> {
                val decoded = args as DecodedValue
                // Strings accept decimal and exponent forms, so "1e3" gives 1000.0.
                return when (decoded) {
                    is NumberValue -> (decoded.value as Number).toDouble()
                    is StringValue -> (decoded.value as String).toDouble()
                    else -> throw IllegalArgumentException("Can't decode: $decoded into Double")
                }
            }
            5 -> {
                val decoded = args as DecodedValue
                // Unlike the scalar decoders, no string form is accepted here; only a MapValue
                // passes.
                if (decoded !is MapValue) {
                    throw IllegalArgumentException("Can't decode: $decoded into Map")
                }
                return decoded.value as Map<*, *>
            }
            6 -> {
                val decoded = args as DecodedValue
                // Likewise only a ListValue passes, with no conversion from other variants.
                if (decoded !is ListValue) {
                    throw IllegalArgumentException("Can't decode: $decoded into List")
                }
                return decoded.value as List<*>
            }
            7 -> return (args as ResultWrapper).value
            8 -> return (args as ThreadListItem).ticket
            9 -> return (args as ThreadListItem).recipient
            10 -> return (args as ThreadSummaryItem).ticket
            11 -> return (args as ThreadSummaryItem).recipient
            12 -> {
                val options = args as NavPopUpBuilder
                // Mutates the given builder in place; the Unit result shows that only this side
                // effect matters.
                options.saveState = false
                options.inclusive = true
                return Unit
            }
            // Kinds 13 and 14 behave the same: the same list object comes back, cast but not
            // copied.
            13 -> return args as List<*>
            14 -> return args as List<*>
            15 -> {
                // Only the cast runs, so a wrong type fails and a right one is ignored.
                args as ActionState
                return Unit
            }
            16 -> {
                args as CountryCode
                return Unit
            }
            17 -> {
                // Fields are read in RESPONSE_FIELDS order; indexes 0, 3 and 5 are required and
                // throw NullPointerException when null, while 1 and 2 carry no such check.
                val reader = args as ResponseReader
                val fields = AmountResponse.RESPONSE_FIELDS
                val value0 = reader.readString(fields[0])!!
                val value1 = reader.readCustomType(fields[1] as CustomTypeField)
                val value2 = reader.readString(fields[2])
                val value3 = reader.readString(fields[3])!!
                // Integer field read inline, reporting the resolved value to the reader's writer.
                val intField = fields[4]
                // The value is checked and echoed to the writer between beginField and endField,
                // with a null written through writeNull.
                ResponseReader.checkField(intField)
                val decimal = reader.valueResolver.valueFor(intField, reader.recordSet) as BigDecimal?
                ResponseReader.checkValue(intField, decimal)
                val writer = reader.writer
                val variables = reader.variables
                writer.beginField(intField, variables)
                if (decimal == null) {
                    writer.writeNull()
                } else {
                    writer.writeScalar(decimal)
                }
                writer.endField(intField, variables)
                // A fractional amount is truncated, for example 12.7 becomes 12; a missing value
                // stays null.
                val intValue = decimal?.toInt()
                val value5 = reader.readString(fields[5])!!
                return AmountResponse(value0, value1, value2, value3, intValue, value5)
            }
            18 -> {
                val reader = args as ResponseReader
                val fields = ItemResponse.RESPONSE_FIELDS
                val value0 = reader.readString(fields[0])!!
                val value1 = reader.readString(fields[1])!!
                val value2 = reader.readCustomType(fields[2] as CustomTypeField)
                val value3 = reader.readString(fields[3])!!
                val value4 = reader.readString(fields[4])!!
                val value5 = reader.readString(fields[5])!!
                // The constructor takes value3 third and the custom-typed value2 fourth, unlike
                // the field order.
                return ItemResponse(value0, value1, value3, value2, value4, value5)
            }
            19 -> {
                val ticket = (args as ParticipantDTO)
                // Kind 19 joins a two-item list with a space; kinds 20 and 21 join the same parts
                // through joinThree.
                return ArgumentUtils.joinList(
                    ListUtils.listOf(
                        ticket.firstName,
                        ticket.lastName
                    ),
                    " "
                )
            }
            20 -> {
                val ticket = (args as ParticipantDTO)
                return ArgumentUtils.joinThree(ticket.firstName, " ", ticket.lastName)
            }
            21 -> {
                val ticket = (args as ParticipantDTO)
                return ArgumentUtils.joinThree(ticket.firstName, " ", ticket.lastName)
            }
            22 -> {
                val recipient = (args as RecipientUI)
                // Sorting ascending by this key lists staff (-1), then students (0), then every
                // other role (1); for example roles other, staff, student sort to staff, student,
                // other.
                return if (recipient.role == R.string.staff_type) {
                    -1
                } else if (recipient.role == R.string.student_type) {
                    0
                } else {
                    1
                }
            }
            23 -> return (args as RecipientUI).fullName
            // Any mode other than ExistingThread yields true.
            24 -> return ((args as ThreadMode) != ThreadMode.ExistingThread)
            25 -> return (args as ViewStateHolder).primaryLiveData
            26 -> return (args as ViewStateHolder).secondaryLiveData
            27 -> return ArgumentUtils.joinList((args as SelectableItem).options, ", ")
            28 -> return (args as SelectableItem).getTicket()
            else -> {
                // Reached by every kind above 28 and by negative kinds; once disabled, the
                // callback no longer receives back presses from its dispatcher.
                val callback = (args as OnBackPressedCallback)
                if (callback.isEnabled) {
                    callback.isEnabled = false
                }
                return Unit
            }
        }
    }

    /**
     * Each preset is created once and fixes its kind; the kind alone decides which argument type
     * the instance expects.
     */
    companion object {
        // Decoders from a DecodedValue to Boolean, Int, Long, Float, Double, Map and List.
        val BOOLEAN_DECODER = SwitchLambda(0)
        val INT_DECODER = SwitchLambda(1)
        val LONG_DECODER = SwitchLambda(2)
        val FLOAT_DECODER = SwitchLambda(3)
        val DOUBLE_DECODER = SwitchLambda(4)
        val MAP_DECODER = SwitchLambda(5)
        val LIST_DECODER = SwitchLambda(6)

        /** Unwraps the value of a `ResultWrapper`. */
        val RESULT_VALUE = SwitchLambda(7)

        /** `ThreadListItem` live data fields. */
        val SELECTION_LIVE_DATA = SwitchLambda(8)
        /**
         * Returns the recipient, where kind 8 returns the ticket.
         */
        val SELECTION_ALT_LIVE_DATA = SwitchLambda(9)

        /** `ThreadSummaryItem` live data fields. */
        val ITEM_LIVE_DATA = SwitchLambda(10)
        /**
         * Same split for ThreadSummaryItem: ticket for kind 10, recipient here.
         */
        val ITEM_ALT_LIVE_DATA = SwitchLambda(11)

        /** `popUpTo` options: `saveState = false; inclusive = true`. */
        val POP_UP_TO_CONFIG = SwitchLambda(12)

        /** Returns the list unchanged. */
        val IDENTITY_LIST = SwitchLambda(13)
        /**
         * Behaves exactly like IDENTITY_LIST.
         */
        val IDENTITY_LIST_ALT = SwitchLambda(14)

        /** Accept an `ActionState` / `CountryCode` and do nothing. */
        val ACTION_STATE_HANDLER = SwitchLambda(15)
        val COUNTRY_CODE_HANDLER = SwitchLambda(16)

        /** Read an `AmountResponse` / `ItemResponse` from a `ResponseReader`. */
        val AMOUNT_RESPONSE_PARSER = SwitchLambda(17)
        val ITEM_RESPONSE_PARSER = SwitchLambda(18)

        /** `ParticipantDTO` first and last name joined by a space. */
        val PARTICIPANT_FULL_NAME = SwitchLambda(19)
        val PARTICIPANT_NAME = SwitchLambda(20)
        /**
         * Kinds 20 and 21 run identical code.
         */
        val PARTICIPANT_NAME_ALT = SwitchLambda(21)

        /** `RecipientUI` sort keys: role order (staff, student, others) and full name. */
        val ROLE_SORT_KEY = SwitchLambda(22)
        val FULL_NAME_SORT_KEY = SwitchLambda(23)

        /** `true` unless the mode is `ThreadMode.ExistingThread`. */
        val THREAD_EXISTS_CHECK = SwitchLambda(24)

        /** `ViewStateHolder` live data fields. */
        val VIEW_STATE_HEADER = SwitchLambda(25)
        val VIEW_STATE_HEADER_ALT = SwitchLambda(26)

        /** `SelectableItem` options joined by ", ", and its ticket. */
        val SELECTION_LABEL = SwitchLambda(27)
        /**
         * Returns the item's ticket rather than a joined label.
         */
        val SELECTION_LABEL_ALT = SwitchLambda(28)

        /** Disables the `OnBackPressedCallback` if it is enabled. */
        val BACK_CALLBACK = SwitchLambda(29)
    }
}
