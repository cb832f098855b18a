/*
 * Widens letter spacing by putting a no-break space between each pair of characters and narrowing
 * each inserted space with a ScaleXSpan sized from spacing. getText and setText are overridden, so
 * callers read and write the plain text while only the spaced copy reaches the superclass.
 * Changing either the text or the spacing rebuilds the spaced copy.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LetterSpacingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var currentSpacing: Float = 2.5f

    var spacing: Float
        get() = currentSpacing
        set(value) {
            currentSpacing = value
            applySpacing()
        }

    private var originalText: CharSequence = text ?: ""
        set(value) {
            field = value
            applySpacing()
        }

    init {
        applySpacing()
    }

    private fun applySpacing() {
        val stringBuilder = StringBuilder()

        // For example, "abc" becomes a, space, b, space, c: length 5, with the spaces at indices 1
        // and 3 and no trailing space.
        for ((i, c) in originalText.withIndex()) {
            stringBuilder.append(c)
            if (i + 1 < originalText.length) {
                stringBuilder.append("\u00A0")
            }
        }

        val finalText = SpannableString(stringBuilder.toString())
        if (stringBuilder.toString().length > 1) {
            // The odd indices hold the inserted spaces. Each is scaled to (spacing + 1) / 10 of its
            // width, 0.35 at the default spacing of 2.5.
            for (i in 1 until stringBuilder.toString().length step 2) {
                finalText.setSpan(ScaleXSpan((currentSpacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Calling super here keeps the spaced text from going back through the override and
        // replacing originalText.
        super.setText(finalText, BufferType.SPANNABLE)
    }

    override fun getText(): CharSequence {
        return originalText
    }

    override fun setText(text: CharSequence, type: BufferType) {
        // The buffer type passed in is ignored; applySpacing always sets the text as SPANNABLE.
        this.originalText = text
    }
}
