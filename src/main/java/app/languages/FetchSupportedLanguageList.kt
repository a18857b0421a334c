package app.languages

import model.Language

/**
 * The languages the app can be shown in. The app's texts exist in English only (res/values), so
 * that is the one language offered.
 */
class FetchSupportedLanguageList {

    suspend operator fun invoke(): List<Language> = listOf(Language("en", "English"))
}
