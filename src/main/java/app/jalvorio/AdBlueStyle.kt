/*
 * Fixed display values for AdBlue points of interest, held by the singleton AdBlueType.
 */
package app.jalvorio

import app.constants.ColorResources
import dk.brarono.okarrivalkit.R

object AdBlueStyle : PointOfInterestStyle {
    override val color = ColorResources.adBlueBackground
    override val pinIconResId = R.drawable.pin_icon_medium_adblue
    /**
     * The navigation and circle backgrounds come from a second, fully qualified R class, while the
     * pin icon and label come from the imported one.
     */
    override val navigationBackgroundResId = dk.ok.android.findtank.business.R.drawable.navigation_button_adblue
    override val circleBackgroundResId = dk.ok.android.findtank.business.R.drawable.adblue_circle_bg
    override val labelResId = R.string.filter_item_ad_blue
}
