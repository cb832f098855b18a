/*
 * Renders a centred two-line tooltip in the app font, with one word set in bold over a
 * medium-weight base.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme2.AppFonts

object EvChargingRestrictionToolTipLambda {
    @Composable
    operator fun invoke() {
        val style = SpanStyle(
            fontWeight = FontWeight.Bold,
        )
        val phrase = "Find mere information\nom lokationen her"
        val builder = AnnotatedString.Builder().apply {
            append(phrase)
            // The bold range is found by searching for the word, so the word must stay in the
            // phrase. Here "information" starts at index 10 ("Find " and "mere " are five
            // characters each), giving the range 10 to 21.
            addStyle(style,phrase.indexOf("information"), phrase.indexOf("information") + "information".length)
        }
        val annotatedText = builder.toAnnotatedString()

        // The Medium weight applies to the whole text, and the Bold span overrides it for the
        // highlighted word.
        Text(
            text = annotatedText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
    }
}
