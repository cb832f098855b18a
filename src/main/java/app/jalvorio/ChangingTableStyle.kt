/*
 * Fixed display values for changing-table points of interest, held by the singleton
 * ChangingTableType.
 */
package app.jalvorio

import app.constants.ColorResources
import dk.brarono.okarrivalkit.R

object ChangingTableStyle : PointOfInterestStyle {
    override val color = ColorResources.changingTableBackground
    override val pinIconResId = R.drawable.pin_icon_medium_pusleplads
    /**
     * The navigation and circle backgrounds come from a second, fully qualified R class, while the
     * pin icon and label come from the imported one.
     */
    override val navigationBackgroundResId = dk.ok.android.findtank.business.R.drawable.navigation_changingtable_bg
    override val circleBackgroundResId = dk.ok.android.findtank.business.R.drawable.changingtable_circle_bg
    override val labelResId = R.string.filter_item_clean
}
