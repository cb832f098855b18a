/*
 * Holds an optional icon, a title and a fixed background color for a charging entry, and forwards
 * each click to the given callback.
 */
package shape.dk.okbil.pages.find.station.popover

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import dk.brarono.okarrivalkit.R

data class ProductEVItemViewModel(
        val drawable: Drawable?,
        val title: String,
        private val clicked: () -> Unit
) : ProductSectionItemProtocol {
    override val progressBarVisibility = ObservableBoolean(false)

    val backgroundColor = R.color.ev_green

    fun onClick(view: View) {
        clicked()
    }
}
