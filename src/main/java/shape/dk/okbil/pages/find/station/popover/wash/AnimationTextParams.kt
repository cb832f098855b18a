/*
 * Holds a text and its color resource, which defaults to text_wash_light_blue.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.annotation.ColorRes
import dk.brarono.okarrivalkit.R

data class AnimationTextParams(
        val text: String,
        @ColorRes val textColorResId: Int = R.color.text_wash_light_blue
)
