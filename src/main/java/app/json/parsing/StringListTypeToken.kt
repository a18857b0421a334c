/*
 * Captures List<String> as a full generic type, so Gson can deserialize into it despite erasure.
 */
package app.json.parsing

import com.google.gson.reflect.TypeToken as a_2

class StringListTypeToken : a_2<List<String>>()
