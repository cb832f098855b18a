/*
 * Moves focus to the given EditText when the typed text, with spaces ignored, reaches exactly
 * maxLength characters and contains no x in either case.
 */
package app.map.overlay

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

class MaxLengthWatcher(val maxLength: Int, private val editText: EditText) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        val textLength: Int =
            charSequence.toString().replace(" ", "").length

        // With maxLength 7, "AB 12 345" counts 7 and moves focus; a text of 8 characters does not.
        if (textLength == maxLength) {
            if (!charSequence.toString().lowercase(Locale.getDefault()).contains("x")) {
                editText.requestFocus()
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
