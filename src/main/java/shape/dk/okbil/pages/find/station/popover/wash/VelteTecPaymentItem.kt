/*
 * Describes one payment-option row for a subscription wash. Clicking the row reports its token,
 * and tapping the details opens a draggable dialog for the subscription product.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.annotation.DrawableRes
import navigation.DialogCategory
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

data class VelteTecPaymentItem(
        val velteTecSubscriptionProduct: VelteTecSubscriptionProduct?,
        @DrawableRes val paymentIcon: Int?,
        val type: String,
        val name: String? = null,
        val selectedPaymentMethodToken: String,
        val velteTecTitle: String?,
        val clicked: (token: String)-> Unit,
        val selectedProductPrice: String? = null,
        val isLast: Boolean = false
) {
    fun onClick() {
        clicked(selectedPaymentMethodToken)
    }

    fun onFreeDetailsClicked() {
        // Without a subscription product there is nothing to show, so the tap is ignored.
        velteTecSubscriptionProduct ?: return

        val vm = VelteTecSubscriptionDetailViewModel(velteTecSubscriptionProduct)

        val cardModel: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.VelteTecDetails)
        // Asks the card to wrap its content height before the creator presents it.
        cardModel.wrapHeight.set(true)
        val creator = DaldaTraCreator(cardModel)

        creator.createNavigationControllerAndPresent(vm, isDraggable = true)
    }
}
