/*
 * Supplies the PIN for a payment authorization and relays PIN progress to the PIN view on screen.
 * pinCode and pinCodeWrong return a promise at once and fill it from inside async. There,
 * acquirePin tries the stored PIN first and only then picks how an entered PIN may be saved.
 * acquirePinFromProvider pushes the PIN view on the main executor and chains its answer back into
 * the caller's promise, storing the PIN first when saving is allowed. The three progress calls
 * look up the presented PIN view and forward to it, doing nothing when none is found.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import torsaria.flowcomponents.PinStorageComponentInterface
import torsaria.flowcomponents.StoredPinError
import torsaria.flowcomponents.StoredPinProviderComponentInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError
import torsaria.paymentauthorization.garnolor.providers.PinProceedProviderProtocol
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol
import logging.Logger

/**
 * Provides the PIN for a payment authorization, either from the stored PIN or from the PIN view,
 * and forwards the PIN progress steps to the presented PIN view.
 */
class PinProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val pinViewControllerCreator: PinViewControllerCreatorInterface,
    private val storedPinProvider: StoredPinProviderComponentInterface,
    private val pinStorageComponent: PinStorageComponentInterface,
    private val paymentAuthorizationInformationComponent: PaymentAuthorizationInformationComponentInterface,
) : NavigationComponent(navigationPresenterCreator), PinProviderProtocol {

    /**
     * Picks the PIN source in this order: the stored PIN; then, after failed authentication, the
     * view without saving; otherwise the view with the save mode from the authorization
     * information. For example, a stored-PIN error other than hasStoredPinButAuthenticationFailed
     * falls through to the shouldStorePin query.
     */
    private fun acquirePin(
        paymentAuthorizationID: String,
        pinCodeWrong: Boolean,
        promise: Promise<String, GarnoLorPinProviderError, Unit>,
    ){
        val storedPinResult = storedPinProvider.storedPin(paymentAuthorizationID).waitForResult()
        val storedPin = storedPinResult.value
        if (storedPin != null) {
            promise.returnValue(storedPin)
            return
        }

        // A PIN is stored but unlocking it failed, so the view is asked without offering to save,
        // and the save-mode query is skipped.
        if (storedPinResult.error == StoredPinError.hasStoredPinButAuthenticationFailed) {
            acquirePinFromProvider(PinSavePinInformationType.shouldNotSavePin, paymentAuthorizationID, pinCodeWrong, promise)
            return
        }

        val shouldStorePinResult = paymentAuthorizationInformationComponent.shouldStorePin(paymentAuthorizationID)
            .waitForResult()
        val pinType = shouldStorePinResult.value
        // With no answer on the save mode, the PIN is asked for without saving it.
        if (pinType == null) {
            acquirePinFromProvider(
                pinType = PinSavePinInformationType.shouldNotSavePin,
                paymentAuthorizationID = paymentAuthorizationID,
                pinCodeWrong = pinCodeWrong,
                promise = promise,
            )
            return
        }
        // The sealed type has three cases, so these branches cover every non-null value. Both
        // saving modes pass onPin so that the entered PIN is stored.
        if (pinType == PinSavePinInformationType.shouldNotSavePin) {
            acquirePinFromProvider(pinType, paymentAuthorizationID, pinCodeWrong, promise)
        } else if (
            (pinType == PinSavePinInformationType.shouldSavePin) ||
            (pinType == PinSavePinInformationType.shouldSavePinBehindBioAuth)
        ) {
            acquirePinFromProvider(pinType, paymentAuthorizationID, pinCodeWrong, promise, onPin = { pinCode ->
                    pinStorageComponent.storePin(paymentAuthorizationID, pinCode)
                }
            )
        }
    }

    /**
     * Resolves promise with the PIN from a freshly pushed PIN view. innerPromise collects the
     * view's answer so that onPin can run before the caller sees the value.
     */
    private fun acquirePinFromProvider(
        pinType: PinSavePinInformationType,
        paymentAuthorizationID: String,
        pinCodeWrong: Boolean,
        promise: Promise<String, GarnoLorPinProviderError, Unit>,
        onPin: ((String) -> Unit)? = null,
    ) {
        val innerPromise = Promise<String, GarnoLorPinProviderError, Unit>()
        // Pushing the view happens on the main executor, while the chained callbacks run on the
        // component's executor.
        ComponentKit.getMainExecutor().execute {
            Logger.debug("[PinProviderComponent] acquirePinFromProvider: pinCodeWrong=$pinCodeWrong onPin=$onPin")
            // Presents the PIN view modally and asks it for the PIN.
            val context: PinProviderProtocol? = navigationPresenterCreator.presenter.push(
                pinViewControllerCreator.pinViewController(pinType),
                true,
            )
            if (context != null) {
                val pinPromise = if (pinCodeWrong) context.pinCodeWrong(paymentAuthorizationID)
                else context.pinCode(paymentAuthorizationID)
                pinPromise.onValue({ innerPromise.returnValue(it) }, executor)
                pinPromise.onError({ innerPromise.returnError(it) }, executor)
            }
            // onPin runs before promise is resolved, so in the saving modes storePin is called
            // before the caller gets the PIN. Errors skip onPin and pass straight through.
            innerPromise.onValue({ pinCode ->
                onPin?.invoke(pinCode)
                promise.returnValue(pinCode)
            }, executor)
            innerPromise.onError({ promise.returnError(it) }, executor)
        }
    }

    // MARK: - PinProviderProtocol

    override fun pinCode(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> {
        // The promise is returned before acquirePin runs and is resolved later from the async
        // block.
        val response = Promise<String, GarnoLorPinProviderError, Unit>()
        async {
            acquirePin(paymentAuthorizationID, pinCodeWrong = false, promise = response)
        }
        return response
    }

    /**
     * Finds the presented PIN view through a controller made with shouldNotSavePin. If no matching
     * step exists or it is not a PinProviderProtocol, the call is dropped.
     */
    override fun pinCodeReceived(paymentAuthorizationID: String) {
        async {
            Logger.debug("[PinProviderComponent] pinCodeReceived")
            ComponentKit.getMainExecutor().execute {
                val pinViewController =
                    pinViewControllerCreator.pinViewController(PinSavePinInformationType.shouldNotSavePin)
                val context = navigationPresenterCreator.presenter.findStep(pinViewController) as? PinProviderProtocol
                context?.pinCodeReceived(paymentAuthorizationID)
            }
        }
    }

    override fun pinCodeWrong(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> {
        val response = Promise<String, GarnoLorPinProviderError, Unit>()
        async {
            Logger.debug("[PinProviderComponent] pinCodeWrong")
            // Clearing first keeps acquirePin from handing back the stored PIN that was just
            // rejected, so the retry goes to the view with pinCodeWrong set.
            pinStorageComponent.clearPin(paymentAuthorizationID)
            acquirePin(paymentAuthorizationID, pinCodeWrong = true, promise = response)
        }
        return response
    }

    /**
     * Same lookup as pinCodeReceived, but the step must be a PinProceedProviderProtocol to be
     * told.
     */
    override fun proceeding() {
        async {
            Logger.debug("[PinProviderComponent] proceeding")
            ComponentKit.getMainExecutor().execute {
                val pinViewController =
                    pinViewControllerCreator.pinViewController(PinSavePinInformationType.shouldNotSavePin)
                val context =
                    navigationPresenterCreator.presenter.findStep(pinViewController) as? PinProceedProviderProtocol
                context?.proceeding()
            }
        }
    }

    /**
     * Forwarded the same way as proceeding; nothing happens when no such step is presented.
     */
    override fun verifyingPin() {
        async {
            Logger.debug("[PinProviderComponent] verifyingPin")
            ComponentKit.getMainExecutor().execute {
                val pinViewController =
                    pinViewControllerCreator.pinViewController(PinSavePinInformationType.shouldNotSavePin)
                val context =
                    navigationPresenterCreator.presenter.findStep(pinViewController) as? PinProceedProviderProtocol
                context?.verifyingPin()
            }
        }
    }
}
