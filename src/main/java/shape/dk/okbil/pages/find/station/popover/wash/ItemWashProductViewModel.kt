/*
 * Turns one WashProduct into observable fields for a list row: name, description, price, text
 * color and an optional promotion. Every field except the promotion is set once in init. For a
 * priority wash, the promotion text arrives later from remote settings on the main executor, so it
 * can appear after the row is bound. A click forwards the product to the selector only while the
 * product is selectable.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okarrivalkit.R
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProduct
import torsaria.flowcomponents.station.wash.WashProductSelection

class ItemWashProductViewModel(
        val washProduct: WashProduct,
        paymentMethodType: PaymentMethodType,
        isPriorityWash: Boolean,
        private val washProductSelector: SelectWashProductProtocol,
        val isWashFree: Pair<String, Int>? = null
) {
    var isSelectable = ObservableBoolean()
    var isVelteTec = ObservableBoolean(false)
    var promote = ObservableField<String>()
    var name = ObservableField<String>()
    var description = ObservableField<String>()
    var price = ObservableField<String>()
    var showPromote = ObservableField<Boolean>(false)

    /**
     * This default is replaced in init by the product's color, and for a free wash by the color in
     * the pair.
     */
    var color = ObservableField<Int>(R.color.receipt_detail_price_color)


    init {
        isSelectable.set(washProduct.isSelectable)
        // A non-empty secondary name is appended in parentheses, for example "Basic (Plus)".
        if (washProduct.secondaryName.isNotEmpty()) {
            name.set("${washProduct.name} (${washProduct.secondaryName})")
        } else {
            name.set(washProduct.name)
        }
        description.set(washProduct.longDescription)
        color.set(washProduct.textColor(paymentMethodType))

        if (isPriorityWash) {
            AppComponentFactory.instance.appConfiguration().remoteSettings().onValue({ settings ->
                // Third component of the remote settings is shown as the promotion text
                val (_, _, promoteText) = settings
                promote.set(promoteText)
                showPromote.set(true)
            }, ComponentKit.getMainExecutor())
        }

        // The free-wash pair overrides both the price text and the color set above, so this step
        // must run after them.
        if (isWashFree != null) {
            price.set(isWashFree.first)
            color.set(isWashFree.second)
        } else {
            price.set(washProduct.displayPrice(paymentMethodType))
        }
    }

    fun onWashProductClicked(view: View?) {
        if (isSelectable.get()) {
            washProductSelector.selectWashProduct(WashProductSelection(washProduct))
        }
    }
}
