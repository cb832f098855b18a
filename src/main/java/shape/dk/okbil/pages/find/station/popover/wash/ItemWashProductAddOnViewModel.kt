/*
 * Backs one wash add-on row with observable title, price and selected state. The add and remove
 * handlers set the selected flag and pass the same value to the toggle protocol. The icon is
 * chosen by add-on type.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import torsaria.flowcomponents.station.wash.WashProduct

class ItemWashProductAddOnViewModel(val productAddOn: WashProduct.AddOnProduct, val toggleWashProduct: WashProductAddOnToggleProtocol) {

    val title = ObservableField<String>(productAddOn.name)
    /**
     * The price is shown as the raw value followed by " kr.", so a price of 49 shows as "49 kr.".
     */
    val price = ObservableField<String>("${productAddOn.price} kr.")
    val enabled = ObservableField<Boolean>(productAddOn.isSelected)

    fun addAddOn(view: View) {
        enabled.set(true)
        toggleWashProduct.toggleWashProductAddOn(true)
    }

    fun removeAddOn(view: View) {
        enabled.set(false)
        toggleWashProduct.toggleWashProductAddOn(false)
    }

    @DrawableRes
    fun getIcon(): Int {
        // The when covers every type, and unknown types share the foam icon with extraFoam.
        return when (productAddOn.type) {
            WashProduct.AddOnProduct.AddOnProductType.extraFoam, WashProduct.AddOnProduct.AddOnProductType.unknown -> R.drawable.ic_mersalg_icon_skum
            WashProduct.AddOnProduct.AddOnProductType.bugCleaning -> R.drawable.ic_mersalg_icon_insekt
        }
    }
}
