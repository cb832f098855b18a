package shape.dk.okbil.creators

import app.dialog.NavigationControllerCreator
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponent
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.CreatePaymentDaldaTraNavigationStepItemsCreator
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProvider
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProvider

/**
 * The popovers one add-payment-card request runs in (AddPaymentCardCreatorComponent): the login
 * check's steps in one of their own, as the app's other login flows have; the card steps (card
 * details web page, PIN) in the payment popover, which closes when the flow reports cancelled or
 * complete.
 */
class AddPaymentCardPopover(
    private val addPaymentCardComponent: AddPaymentCardComponentInterface,
    priority: DialogPriority,
    private val popoverCreator: DialogDaldaTraCreator =
        DialogDaldaTraCreator(priority, AnyNavigationViewModel(DialogCategory.PaymentMethod))
) : Component(), AddPaymentCardStatusComponentInterface by AddPaymentCardStatusComponent(popoverCreator) {

    /** Where the login and address steps are shown: a popover of their own, which the user flow closes at its end. */
    private val loginPopoverCreator = DialogDaldaTraCreator(priority, AnyNavigationViewModel(DialogCategory.Login))
    val navigationControllerCreator: NavigationControllerCreator = loginPopoverCreator

    val userCoordinatorStatusComponent: UserCoordinatorStatusComponentInterface = UserCoordinatorStatusComponent(loginPopoverCreator)

    /** Where the card steps are shown. */
    fun makePRPNavigationControllerCreator(): NavigationControllerCreator = popoverCreator

    /**
     * Runs the flow: the user must be allowed to add a card (logged in), then the card details and
     * PIN steps register it. Any failure of the check rejects with AddPaymentCardCreatorComponent.Error.unknown.
     */
    fun present(
        profileNavigationControllerCreator: NavigationControllerCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
        addPaymentNavigationControllerCreator: NavigationControllerCreator
    ): Promise<PaymentCard, Exception, Unit> = Promise<PaymentCard, Exception, Unit>().also { promise ->
        async {
            val profilePresenter = NavigationPresenterCreator(profileNavigationControllerCreator, NavigationStack(), false)
            if (addPaymentCardComponent.canAddPaymentCard(profilePresenter, userCoordinatorStatus).waitForResult().error != null) {
                promise.returnError(AddPaymentCardCreatorComponent.Error.unknown)
                return@async
            }
            val paymentPresenter = NavigationPresenterCreator(addPaymentNavigationControllerCreator, NavigationStack(), false)
            val steps = CreatePaymentDaldaTraNavigationStepItemsCreator()
            val result = addPaymentCardComponent.beginRegistration(
                AddPaymentCardDetailsProvider(paymentPresenter, steps),
                AddPaymentCardPinProvider(paymentPresenter, steps),
                this
            ).waitForResult()
            val paymentCard = result.value
            if (paymentCard != null) {
                promise.returnValue(paymentCard)
            } else {
                promise.returnError(result.error ?: AddPaymentCardCreatorComponent.Error.unknown)
            }
        }
    }
}

/** The popover for one add-payment-card request, shown with the given priority. */
fun AddPaymentCardComponentInterface.addPaymentCardStatusComponent(priority: DialogPriority): AddPaymentCardPopover =
    AddPaymentCardPopover(this, priority)
