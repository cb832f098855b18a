/*
 * Fixed display values for fuel points of interest, held by the singleton FuelType.
 */
package app.jalvorio

import app.constants.ColorResources
import dk.brarono.okarrivalkit.R

object FuelStyle : PointOfInterestStyle {
    override val color = ColorResources.pumpBackground
    override val pinIconResId = R.drawable.pin_icon_medium_tank
    /**
     * The navigation and circle backgrounds come from a second, fully qualified R class, while the
     * pin icon and label come from the imported one.
     */
    override val navigationBackgroundResId = dk.ok.android.findtank.business.R.drawable.navigation_button_fuel_bg
    override val circleBackgroundResId = dk.ok.android.findtank.business.R.drawable.fuel_circle_bg
    override val labelResId = R.string.filter_item_pump
}
