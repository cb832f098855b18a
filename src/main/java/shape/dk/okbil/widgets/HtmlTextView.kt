package shape.dk.okbil.widgets

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import java.util.regex.Matcher
import java.util.regex.Pattern

class HtmlTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        val s: String = text.toString()
        // Needed so links in the parsed HTML respond to taps. Set once: setting a new movement
        // method sets the text again, which comes back here.
        if (movementMethod !is LinkMovementMethod) {
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Image tags are removed before parsing, so images are never rendered. The reluctant match
        // ends each tag at its first '>'.
        val pattern: Pattern = Pattern.compile("<img.+?>")
        val matcher: Matcher = pattern.matcher(s)
        var textWithoutImages: String = matcher.replaceAll("")
        super.setText(HtmlCompat.fromHtml(textWithoutImages, HtmlCompat.FROM_HTML_MODE_LEGACY), type)
    }
}
