package ck

import java.util.Locale

/**
 * Minified string helpers kept under the names their callers use.
 */
object l_2 {

    /**
     * text with its first letter in title case for locale.
     */
    @JvmStatic
    fun T(text: String, locale: Locale): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }

    /**
     * text with every oldValue replaced by newValue. defaultsMask marks the arguments the caller
     * left at their defaults; ignoreCase is false then, as callers pass it.
     */
    @JvmStatic
    fun b0(text: String, oldValue: String, newValue: String, ignoreCase: Boolean, defaultsMask: Int): String =
        text.replace(oldValue, newValue, ignoreCase)
}
