package app.languages

import android.content.Context
import com.branelor.riodell.R
import model.Language

/**
 * The languages the app can be shown in (res/values' supported_languages, each "code|name"). Texts
 * not translated fall back to English; the servers get the language chosen with each request.
 */
class FetchSupportedLanguageList(val context: Context) {

    fun loadLanguages(context: Context): List<Language>? =
        context.resources.getStringArray(R.array.supported_languages)
            .map { Language(it.substringBefore('|'), it.substringAfter('|')) }

    suspend operator fun invoke(): List<Language> = loadLanguages(context).orEmpty()
}
