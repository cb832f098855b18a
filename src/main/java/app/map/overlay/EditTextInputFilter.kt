package app.map.overlay

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import text.TextConverter

class EditTextInputFilter : InputFilter {
    /**
     * The 250 limit applies to the converted text, not the raw input, and null counts as empty.
     */
    fun isWithinLimit(text: String?) = TextConverter.convert(text ?: "").length <= 250

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        return when (source) {
            is SpannableStringBuilder -> {
                // For spannable sources only a single extra character is tested against the limit.
                if (isWithinLimit(dest.toString() + "1")) {
                    null
                } else {
                    ck.p.F0(source, 1)
                }
            }
            else -> {
                // Returning null accepts the input unchanged.
                if (isWithinLimit("" + dest + source)) {
                    null
                } else {
                    ck.p.F0(source, end - start)
                }
            }
        }
    }
}
