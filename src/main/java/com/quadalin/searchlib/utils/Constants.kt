/*
 * Holds library-wide settings: the service base URL, a mutable theme color kept as a hex string,
 * and a preference key with the language codes stored under it.
 */
package com.quadalin.searchlib.utils

class Constants{
    companion object {

        const val BASE_URL = "https://search.example/search/prod/"
        var themeColor = "#233287"

        @JvmField
        var LANG_PREF = "language_preference"

        @JvmField
        var HINDI_PREF = "hi"
        @JvmField
        var ENG_PREF = "en"
        @JvmField
        var MALYALAM_PREF = "ml"
        @JvmField
        var MARATHI_PREF = "mr"

        @JvmField
        var TAMIL_PREF = "ta"
        @JvmField
        var TELGU_PREF = "te"
        @JvmField
        var KANNAD_PREF = "kn"
        @JvmField
        var GUJRATI_PREF = "gu"
        @JvmField
        var BENGALI_PREF = "bn"
    }
}
