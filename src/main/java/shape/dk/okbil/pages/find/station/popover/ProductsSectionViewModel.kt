/*
 * Groups the item models for one product type into a list section. The binder picks a row layout
 * from each item's class, and the header text is looked up from the type. Resetting clears every
 * item's progress flag.
 */
package shape.dk.okbil.pages.find.station.popover

import app.bootstrap.SharedApplication
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import me.tatarka.bindingcollectionadapter2.OnItemBind
import torsaria.definitions.ProductType

data class ProductsSectionViewModel(
        val items: List<ProductSectionItemProtocol>,
        val productType: ProductType
) {
    /**
     * Both layouts bind to the same viewModel variable. An item of any other class leaves the
     * binding unset.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        if (item is ProductItemViewModel) {
            itemBinding.set(BR.viewModel, R.layout.view_product_item)
        } else if (item is ProductEVItemViewModel) {
            itemBinding.set(BR.viewModel, R.layout.view_product_ev_item)
        }
    }
    /**
     * Computed on each access from the shared context. Types outside the four listed reuse the
     * fuel header.
     */
    val title: String
        get() = when (productType) {
            ProductType.fuel -> {
                SharedApplication.context.getString(dk.brarono.okarrivalkit.R.string.STATION_PRODUCT_SECTION_HEADER_FUEL)
            }
            ProductType.truckDiesel -> {
                SharedApplication.context.getString(dk.brarono.okarrivalkit.R.string.STATION_PRODUCT_SECTION_HEADER_TRUCK)
            }
            ProductType.wash -> {
                SharedApplication.context.getString(dk.brarono.okarrivalkit.R.string.STATION_PRODUCT_SECTION_HEADER_WASH)
            }
            ProductType.evCharging -> {
                SharedApplication.context.getString(dk.brarono.okarrivalkit.R.string.STATION_PRODUCT_SECTION_HEADER_EV)
            }
            else -> {
                SharedApplication.context.getString(dk.brarono.okarrivalkit.R.string.STATION_PRODUCT_SECTION_HEADER_FUEL)
            }
        }

    /**
     * Sets the flag to false on all items, not only on the one that was tapped.
     */
    fun resetProductSelection() {
        items.forEach {
            it.progressBarVisibility.set(false)
        }
    }
}
