/*
 * Reads a JSON array string into a list of strings with Gson.
 */
package app.json.parsing

import com.google.gson.Gson

class JsonListParser {
    val gson: Gson = Gson()

    fun parseStringList(value: String): List<String> = try {
        gson.fromJson(value, StringListTypeToken().type)
    } catch (e: Exception) {
        emptyList()
    }
}
