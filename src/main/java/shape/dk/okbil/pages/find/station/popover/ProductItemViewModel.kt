/*
 * Wraps one station product for a list cell. Its title and background color are chosen once, from
 * the product type, when it is constructed. A click hands the product back to the caller's
 * callback.
 */
package shape.dk.okbil.pages.find.station.popover

import android.view.View
import androidx.databinding.ObservableBoolean
import dk.brarono.okarrivalkit.R
import shape.dk.okbil.CustomApplication
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct

/**
 * View model used for each product
 */
data class ProductItemViewModel(
        val product: StationProduct,
        private val clicked: (StationProduct) -> Unit
) : ProductSectionItemProtocol {
    var title: String = createTitle(product.type)
    var displayNumber: String = product.displayID.toString()
    override val progressBarVisibility = ObservableBoolean(false)
    val productID: Int
        get() = product.id

    var backgroundColor: Int = setBackgroundColor(product.type)

    /**
     * Fuel and truck diesel both show the stand text. Every other type, charging included, falls
     * through to the wash hall text.
     */
    private fun createTitle(productType: ProductType): String {
        return when (productType) {
            is ProductType.fuel, is ProductType.truckDiesel -> {
                CustomApplication.context.getString(R.string.stand)
            }
            else -> {
                CustomApplication.context.getString(R.string.washhall)
            }
        }
    }

    fun onProductItemClicked(view: View) {
        clicked(product)
    }

    /**
     * Fuel and truck diesel each get their own color resource, and any other type gets the wash
     * color.
     */
    private fun setBackgroundColor(type: ProductType): Int {
        return when (type) {
            is ProductType.fuel -> {
                R.color.pump_card_color
            }
            is ProductType.truckDiesel -> {
                R.color.filter_item_truck
            }
            else -> {
                R.color.wash_card_color
            }
        }
    }
}
