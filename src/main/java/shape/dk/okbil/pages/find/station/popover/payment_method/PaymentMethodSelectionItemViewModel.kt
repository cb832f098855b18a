/*
 * Builds the display state of one payment-method row from a PaymentCard2. The init block picks the
 * icon, the name and an optional description by the method's concrete type. It also finds the
 * free-wash subscription whose cardToken equals the method's token. The observable fields are
 * filled once, at construction. After that, only the two click handlers act, and both delegate
 * elsewhere: a row tap goes to the owning PaymentMethodSelectionPopoverViewModel, and the details
 * tap opens a separate card.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.cardstate.PaymentCard2
import app.ui2.maskAndSpace
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import navigation.DialogCategory
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionRestriction
import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel
import torsaria.definitions.ProductType
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

/**
 * One payment method row of the payment method selection card: its icon, name and type, and the
 * free-wash subscription the card holds. A tap makes it the preferred method and closes the card.
 */
class PaymentMethodSelectionItemViewModel(
    private val paymentMethod: PaymentCard2,
    private val productType: ProductType,
    private val restrictions: List<PaymentMethodSelectionRestriction>,
    isSelected: Boolean,
    private val selectionViewModel: PaymentMethodSelectionPopoverViewModel,
    velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>?
) {
    val isSelected = ObservableBoolean(isSelected)
    val preferredPaymentIcon = ObservableField<Int>()
    val name = ObservableField<String>()
    val description = ObservableField<String>()
    /**
     * This starts false and is set at the end of init, from whether a description was produced.
     */
    val showDescription = ObservableField<Boolean>(false)
    val velteTec = ObservableField<String>()
    val velteTecTitle = ObservableField<String>()
    /**
     * The colour is resolved once, at construction, from the constructor's isSelected flag,
     * through the application context.
     */
    val detailColor = ObservableInt(
        ContextCompat.getColor(CustomApplication.context, if (isSelected) R.color.wash_card_color else R.color.receipt_detail_price_color)
    )

    /** The free-wash subscription paid with this card, if any. */
    private val velteTecSubscription: VelteTecSubscriptionProduct? =
        velteTecSubscriptionProducts?.firstOrNull { it.cardToken == paymentMethod.token }

    init {
        preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(paymentMethod))
        // The `is` checks run in order and the first match wins, so GarnoLor and MobilePayCard are
        // tested before PaymentCard.
        when (paymentMethod) {
            is GarnoLor -> {
                name.set(paymentMethod.cardName)
                // For an OK card, the card's own name is the title and its type name becomes the
                // description.
                description.set(PaymentMethodHelper.Creator.typeName(paymentMethod))
            }
            is MobilePayCard -> name.set(PaymentMethodHelper.Creator.typeName(paymentMethod))
            is PaymentCard -> {
                // A card with an empty name falls back to its type name; for example, name ""
                // shows the typeName result.
                name.set(if (paymentMethod.name.isEmpty()) PaymentMethodHelper.Creator.typeName(paymentMethod) else paymentMethod.name)
                // The card number is shown as the description, passed through maskAndSpace.
                description.set(maskAndSpace(paymentMethod.number))
            }
            else -> name.set(PaymentMethodHelper.Creator.typeName(paymentMethod))
        }
        // The MobilePayCard and else branches never set a description, so it stays null and
        // showDescription stays false.
        showDescription.set(!description.get().isNullOrEmpty())
        // Without a matching subscription, velteTecTitle and velteTec stay null.
        velteTecSubscription?.let {
            velteTecTitle.set(it.title)
            velteTec.set(it.vehicleRegistrationNumber)
        }
    }

    /**
     * The view argument is not read. The preferred method is stored before didSelectPaymentMethod
     * is called.
     */
    fun onPaymentViewClicked(view: View) {
        selectionViewModel.setPreferredPaymentMethod(paymentMethod)
        selectionViewModel.didSelectPaymentMethod()
    }

    /** Shows the details of the card's free-wash subscription. */
    fun onFreeDetailsClicked() {
        // Nothing happens when no subscription matched this card's token.
        val subscription = velteTecSubscription ?: return
        val viewModel = AnyNavigationViewModel(DialogCategory.VelteTecDetails).apply { wrapHeight.set(true) }
        // The detail view model is presented in a new navigation controller built around the
        // wrap-height navigation model.
        DaldaTraCreator(viewModel).createNavigationControllerAndPresent(VelteTecSubscriptionDetailViewModel(subscription), true)
    }
}
