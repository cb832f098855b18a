/*
 * Intro block: the fixed description paragraph, then a paragraph stamped with the current time.
 */
package app.actions3

import brinetor.Div
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReportIntroDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        divTag.p(ReportDescriptionParagraph)
        // Uses the device clock and default locale; the pattern gives year-month-day, then 24-hour
        // hours and minutes.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
        divTag.p(GeneratedDateParagraph(date))
    }
}
