package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class LetterSpacingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var currentSpacing: Float = 50f

    var spacing: Float
        get() = currentSpacing
        set(value) {
            currentSpacing = value
            applySpacing()
        }

    private var originalText: CharSequence = ""
        set(value) {
            field = value
            applySpacing()
        }

    private fun applySpacing() {
        currentSpacing = 2.5f
        val stringBuilder = StringBuilder()

        // Puts a no-break space between each pair of characters, so "abc" becomes "a b c" and
        // wrapping never splits between letters.
        for ((i, c) in originalText.withIndex()) {
            stringBuilder.append(c)
            if (i + 1 < originalText.length) {
                stringBuilder.append("\u00A0")
            }
        }

        val finalText = SpannableString(stringBuilder.toString())
        if (stringBuilder.toString().length > 1) {
            // The odd indices hold the inserted spaces. Each is narrowed to (2.5 + 1) / 10 = 0.35
            // of its width.
            for (i in 1 until stringBuilder.toString().length step 2) {
                finalText.setSpan(ScaleXSpan((currentSpacing + 1) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        super.setText(finalText, BufferType.SPANNABLE)
    }

    /**
     * Callers get the text without the inserted spaces.
     */
    override fun getText(): CharSequence {
        return originalText
    }

    /**
     * Only stores the text. The property setter rebuilds the spaced text.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        this.originalText = text
    }
}
