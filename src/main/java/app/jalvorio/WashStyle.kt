/*
 * Fixed display values for wash points of interest, held by the singleton WashType.
 */
package app.jalvorio

import app.constants.ColorResources
import dk.brarono.okarrivalkit.R

object WashStyle : PointOfInterestStyle {
    override val color = ColorResources.washBackground
    override val pinIconResId = R.drawable.pin_icon_medium_vask
    /**
     * The navigation and circle backgrounds come from a second, fully qualified R class, while the
     * pin icon and label come from the imported one.
     */
    override val navigationBackgroundResId = dk.ok.android.findtank.business.R.drawable.navigation_button_wash_bg
    override val circleBackgroundResId = dk.ok.android.findtank.business.R.drawable.wash_circle_bg
    override val labelResId = R.string.filter_item_wash
}
