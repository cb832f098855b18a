package ui.async.actions

import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.cardstate.PaymentCard2
import app.carderror.ConfiguredErrorHandler
import app.carderror.PurchaseErrorComponent
import app.carderror.ErrorConfigHolder
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.handleable.exception.HandleableException
import app.parking.flow.ActivityHolder
import devices.RegisteredDeviceManager
import device.control.VehicleDetailsProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleDetailsProvider
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleStatusComponentInterface
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import parking.component.ParkingDemoComponent
import torsaria.HTTP.hardcoded.HardcodedParkingPriceRequestComponent
import torsaria.flowcomponents.ParkingStopRequestResponse
import torsaria.flowcomponents.station.pump.PumpRequestError
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.vehicles.EditVehiclesViewModelProviderStepViewModel
import java.util.Date

/**
 * A component's deferred task, run on that component's worker; each constructor names the task.
 */
class ComponentTaskPerformer private constructor(private val work: () -> Unit) : Performer {

    /**
     * The demo parking's price: the app's hardcoded parking price.
     */
    constructor(component: ParkingDemoComponent, promise: Promise<ParkingPrice, ParkingRequestError, Unit>, endTime: Date) : this({
        promise.returnResult(HardcodedParkingPriceRequestComponent().price(endTime, null).waitForResult())
    })

    /**
     * Stops a demo parking.
     */
    constructor(component: ParkingDemoComponent, parkingSessionToken: String, promise: Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>) : this({
        component.stopDemoParking(parkingSessionToken, promise)
    })

    /**
     * Edits a vehicle in its own card (pages' task): the vehicle details step, the card closing when
     * the edit completes or is cancelled.
     */
    constructor(priority: DialogPriority, holder: ActivityHolder, vehicle: Vehicle) : this({
        val creator = DialogDaldaTraCreator(priority, AnyNavigationViewModel(DialogCategory.EditVehicle))
        val presenterCreator = NavigationPresenterCreator(creator, NavigationStack(), false)
        holder.editVehicleComponent.editVehicleDetails(
            EditVehicleDetailsProvider(presenterCreator, object : VehicleDetailsProvider {
                override fun provide() = EditVehiclesViewModelProviderStepViewModel()
            }),
            object : EditVehicleStatusComponentInterface {
                override fun editVehicleStatusCancelled() = creator.dismiss()
                override fun editVehicleStatusCompleted() = creator.dismiss()
            },
            vehicle
        )
    })

    /**
     * Deletes a payment card from the device.
     */
    constructor(manager: RegisteredDeviceManager, promise: Promise<Void, RegisteredPaymentMethodError, Unit>, paymentCard: PaymentCard2?) : this({
        manager.deleteWork(paymentCard, promise)
    })

    /**
     * The message for an error (ConfiguredErrorHandler): the message configured for the error's
     * code (a request's defined error holds it as its own code); an error without a code gets the
     * wrapped provider's message.
     */
    constructor(error: Exception, promise: Promise<ErrorMessage, *, Unit>, handler: ConfiguredErrorHandler) : this({
        errorMessage<HandleableException, HandleableException>(error, promise, handler.configHolder, handler.errorHandler)
    })

    /**
     * The message for a purchase error (PurchaseErrorComponent): as ConfiguredErrorHandler, with
     * the provider it wraps.
     */
    constructor(error: Exception, promise: Promise<ErrorMessage, *, Unit>, handler: PurchaseErrorComponent) : this({
        errorMessage<HandleableException, HandleableException>(error, promise, handler.configHolder, handler.inner)
    })

    override fun perform() = work()

    private companion object {
        /**
         * I and O only satisfy the providers' bounds: the values stay typed Exception / Promise,
         * so no cast is made at run time.
         */
        @Suppress("UNCHECKED_CAST")
        fun <I, O> errorMessage(
            error: Exception,
            promise: Promise<ErrorMessage, *, Unit>,
            configHolder: ErrorConfigHolder,
            provider: ErrorMessageProvider
        ) where I : Exception, I : Handleable, I : ErrorMessaging, O : Exception, O : Handleable, O : ErrorMessaging {
            val target = promise as Promise<ErrorMessage, O, Unit>
            val code = (error as? PumpRequestError.definedError)?.code ?: (error as? Handleable)?.code
            val result = if (code != null) {
                configHolder.createErrorPromise<O>(code).waitForResult()
            } else {
                provider.getErrorMessage<I, O>(error as I).waitForResult()
            }
            target.returnResult(result)
        }
    }
}
