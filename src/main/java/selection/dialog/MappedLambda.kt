/*
 * Packs many one-argument functions into a single Function1 class and picks the body from the
 * integer given at construction. The companion keeps one shared instance for each code from 0 to
 * 29. invoke casts its argument to the type the chosen case expects, so an argument of the wrong
 * type throws ClassCastException. The cases cover string cleanup steps, File queries, encoding and
 * decoding of an event-size JSON record, and reflection helpers.
 */
package selection.dialog

import android.view.MotionEvent
import app.navigation.FeedFilter
import batch.BatchSizeMetadata
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import filters.FilterEntry
import ip.r0_2
import ip.w1_2
import ip.y_2
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import json.JsonUtils
import kotlin.jvm.internal.Lambda
import kotlin.reflect.full.createType
import app.mapping.q0_2
import app.mapping.x_2
import oq.r_2
import up.c_2

class MappedLambda(val value: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    companion object {
        val instance0 = MappedLambda(0)
        val instance1 = MappedLambda(1)
        val instance2 = MappedLambda(2)
        val instance3 = MappedLambda(3)
        val instance4 = MappedLambda(4)
        val instance5 = MappedLambda(5)
        val instance6 = MappedLambda(6)
        val instance7 = MappedLambda(7)
        val instance8 = MappedLambda(8)
        val instance9 = MappedLambda(9)
        val instance10 = MappedLambda(10)
        val instance11 = MappedLambda(11)
        val instance12 = MappedLambda(12)
        val instance13 = MappedLambda(13)
        val instance14 = MappedLambda(14)
        val instance15 = MappedLambda(15)
        val instance16 = MappedLambda(16)
        val instance17 = MappedLambda(17)
        val instance18 = MappedLambda(18)
        val instance19 = MappedLambda(19)
        val instance20 = MappedLambda(20)
        val instance21 = MappedLambda(21)
        val instance22 = MappedLambda(22)
        val instance23 = MappedLambda(23)
        val instance24 = MappedLambda(24)
        val instance25 = MappedLambda(25)
        val instance26 = MappedLambda(26)
        val instance27 = MappedLambda(27)
        val instance28 = MappedLambda(28)
        val instance29 = MappedLambda(29)
    }

    /**
     * Each branch returns directly, so exactly one case runs per call.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (value) {
            // Cases 0 and 1 only check the argument's type and return Unit.
            0 -> {
                p1 as FeedFilter
                return Unit
            }
            1 -> {
                p1 as List<*>
                return Unit
            }
            2 -> {
                val str: String = p1 as String
                return str.lowercase(Locale.US)
            }
            3 -> {
                val shortname: String = p1 as String
                val first: Char? = shortname.firstOrNull()
                // Returns null unless the first character is a lowercase ASCII letter: "abc" stays
                // "abc", while "Abc" and "" give null.
                return if (first != null && first in 'a'..'z') shortname else null
            }
            4 -> {
                val shortname: String = p1 as String
                // Every character other than a-z, 0-9 and _ : . / - becomes an underscore, so "A
                // b" gives "__b".
                return Regex("[^a-z0-9_:./-]").replace(shortname, "_")
            }
            5 -> {
                val shortname: String = p1 as String
                // Removes only one trailing colon: "ns:" gives "ns" and "ns::" gives "ns:".
                return if (shortname.endsWith(':'))
                    shortname.substring(0, shortname.lastIndex)
                else shortname
            }
            6 -> {
                val shortname: String = p1 as String
                // Caps the length at 200: a 250-character string keeps its first 200 characters,
                // and shorter strings pass through unchanged.
                return if (shortname.length > 200) shortname.substring(0, 200)
                else shortname
            }
            7 -> return (p1 as File).canRead()
            8 -> return (p1 as File).canWrite()
            9 -> return (p1 as File).delete()
            10 -> return (p1 as File).exists()
            11 -> return (p1 as File).isDirectory()
            12 -> return (p1 as File).isFile()
            13 -> return (p1 as File).length()
            14 -> return (p1 as File).listFiles()
            15 -> return (p1 as File).mkdirs()
            16 -> {
                // Encodes only the array's size, so a 3-byte event becomes the UTF-8 bytes of
                // {"ev_size":3}.
                val event: ByteArray = p1 as ByteArray
                val jsonObj = JsonObject()
                jsonObj.addProperty("ev_size", event.size)
                return jsonObj.toString().toByteArray(Charsets.UTF_8)
            }
            17 -> {
                val attributes: ByteArray = p1 as ByteArray
                // Reverses case 16. Each runtime exception caught from parsing or reading ev_size
                // is rethrown wrapped in a JsonParseException, so callers handle a single type.
                try {
                    val jsonObj = JsonUtils.parse(String(attributes, Charsets.UTF_8)).k()
                    return BatchSizeMetadata(jsonObj.z("ev_size").d())
                } catch (jsonException: IllegalStateException) {
                    throw JsonParseException(jsonException)
                } catch (jsonException: ClassCastException) {
                    throw JsonParseException(jsonException)
                } catch (jsonException: NumberFormatException) {
                    throw JsonParseException(jsonException)
                } catch (jsonException: NullPointerException) {
                    throw JsonParseException(jsonException)
                }
            }
            18 -> {
                p1 as FilterEntry
                return true
            }
            // True once the referent has been cleared or collected.
            19 -> return (p1 as WeakReference<*>).get() == null
            // Returns a new MotionEvent copied from the argument, leaving the original untouched.
            20 -> return MotionEvent.obtain(p1 as MotionEvent)
            // Builds a non-nullable type with no type arguments or annotations. Case 23 is the
            // same but nullable.
            21 -> return (p1 as Class<*>).kotlin.createType(emptyList(), false, emptyList())
            22 -> {
                p1 as Class<*>
                // Ignores the class and returns a fresh empty map on each call.
                return ConcurrentHashMap<Any?, Any?>()
            }
            23 -> return (p1 as Class<*>).kotlin.createType(emptyList(), true, emptyList())
            24 -> return y_2(p1 as Class<*>)
            25 -> return r0_2(p1 as Class<*>)
            26 -> return c_2.b((p1 as Method).returnType)
            27 -> return c_2.b(p1 as Class<*>)
            // Joins two strings with " | ". Every code not matched above, including 29, falls to
            // the last branch and casts to q0_2.
            28 -> return r_2.c.D(p1 as x_2) + " | " + w1_2.c(p1).a()
            else -> return r_2.c.D(p1 as q0_2) + " | " + w1_2.b(p1).a()
        }
    }
}
