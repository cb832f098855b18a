/*
 * Immutable content of one indicator card: texts, color resource and the kind of process shown.
 */
package shape.dk.okbil.pages.find.process_indicator.state

import androidx.annotation.ColorRes

data class ProcessIndicatorPage(
    val title: String,
    val subTitle: String,
    @ColorRes val color: Int,
    val type: Type
) {
    enum class Type {
        stationTransaction, evSession, evSessionFinished
    }
}
