/*
 * Fixed display values for shop points of interest, held by the singleton ShopType.
 */
package app.jalvorio

import app.constants.ColorResources
import dk.brarono.okarrivalkit.R

object ShopStyle : PointOfInterestStyle {
    override val color = ColorResources.shopBackground
    override val pinIconResId = R.drawable.pin_icon_medium_butik
    /**
     * The navigation and circle backgrounds come from a second, fully qualified R class, while the
     * pin icon and label come from the imported one.
     */
    override val navigationBackgroundResId = dk.ok.android.findtank.business.R.drawable.navigation_shop_bg
    override val circleBackgroundResId = dk.ok.android.findtank.business.R.drawable.shop_circle_bg
    override val labelResId = R.string.filter_item_shop
}
