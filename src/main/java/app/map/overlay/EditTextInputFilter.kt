package app.map.overlay

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.support.urlEncode

class EditTextInputFilter : InputFilter {
    /**
     * The 250 limit applies to the url-encoded text, as it is sent, not the raw input, and null
     * counts as empty.
     */
    fun isWithinLimit(text: String?) = (text ?: "").urlEncode().length <= 250

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        return when (source) {
            is SpannableStringBuilder -> {
                // For spannable sources only the last character of the source is tested against the limit.
                if (isWithinLimit(dest.toString() + source.takeLast(1))) {
                    null
                } else {
                    source.dropLast(1)
                }
            }
            else -> {
                // Returning null accepts the input unchanged.
                if (isWithinLimit("" + dest + source)) {
                    null
                } else {
                    source.dropLast(end - start)
                }
            }
        }
    }
}
