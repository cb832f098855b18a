package shape.dk.okbil.pages.user.payment.ok_card.add

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

/**
 * Adds an OK card in its own card: shows the add-OK-card step, registers the card number and
 * authentication the user enters, and closes once the card is added or the user closes the card.
 * A registration that fails is shown (as DigitalGarnoLorComponent.activateCard shows one) and
 * leaves the step open for another try.
 *
 * (Not in the first commit; written from AddGarnoLorCreatorComponentInterface's callers —
 * MessageDisplayComponent, PaymentMethodSelectionPageComponent, PaymentViewModel,
 * ConsumerOnboardingMessageFlowController — and its sibling AddPaymentCardCreatorComponent.)
 */
class AddGarnoLorCreatorComponent(
    private val garnoLorComponent: GarnoLorComponentInterface,
    private val errorHandler: ErrorHandler
) : Component(),
    AddGarnoLorCreatorComponentInterface {

    override fun addGarnoLor(): Promise<Void, Exception, Void> = addGarnoLor(DialogPriority.userInitiated)

    /**
     * The card's height is left to the card itself.
     */
    override fun addGarnoLor(heightFraction: Float): Promise<Void, Exception, Void> = addGarnoLor()

    override fun addGarnoLor(priority: DialogPriority): Promise<Void, Exception, Void> {
        val promise = Promise<Void, Exception, Void>()
        ComponentKit.getMainExecutor().execute {
            val step = AddGarnoLorViewModel()
            val creator = DialogDaldaTraCreator(priority, AnyNavigationViewModel(DialogCategory.PaymentMethod))
            creator.createNavigationControllerAndPresent(step, true)
            requestCard(step, creator, promise)
        }
        return promise
    }

    private fun requestCard(step: AddGarnoLorViewModel, creator: DialogDaldaTraCreator, promise: Promise<Void, Exception, Void>) {
        step.cardDetails(null, null)
            .onMainValue { (number, authentication) ->
                garnoLorComponent.addWithCardNumber(number, authentication)
                    .onMainValue {
                        creator.dismiss()
                        promise.returnValue(null)
                    }
                    .onMainError {
                        errorHandler.showError(it)
                        requestCard(step, creator, promise)
                    }
            }
            .onMainError { error ->
                creator.dismiss()
                promise.returnError(error)
            }
    }
}
