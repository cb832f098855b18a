/*
 * Implements several callback interfaces in one class, one object per target. Each constructor
 * stores a target and a type code. get dispatches on that code to a static helper of the target's
 * class and passes the promise along. onFailure, create and transform cast the target to the one
 * type each of them serves. The codes are 0 for JalvoRioPageComponent, 1 for EventListener, 2 for
 * LocationUpdatesManager, 3 for Date, 4 for MapEVChargingViewModel and 5 to 14 for the other
 * component types. Calling a method on an object built for a different target type throws
 * ClassCastException at the cast.
 */
package jalvorio.ui

import android.util.Log
import callbacks.CallbackHub
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.functions.Transformer
import dk.brarono.parkingkit.entities.LocalParkingSession
import app.actions2.LocationUpdatesManager
import okhttp3.Call
import okhttp3.EventListener
import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionPageComponent
import shape.dk.okbil.pages.user.receipts.ReceiptDialogComponent
import com.google.android.gms.tasks.OnFailureListener
import torsaria.HTTP.AppServiceTimeRequestComponent
import torsaria.UIComponents.PinNotRequiredProviderComponent
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.MobilePayComponent
import torsaria.flowcomponents.OKGiftCardComponent
import torsaria.flowcomponents.PaymentCardComponent
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductComponent
import torsaria.hardcodedproviders.HardcodedMobilePayReservationAmountComponent
import torsaria.paymentauthorization.garnolor.GarnoLorComponent
import java.util.Date

class ComponentSwitchDelegate : Component.Supplier<Any?, Any?, Any?>, EventListener.Factory,
    OnFailureListener, Transformer<Any?, Any?>, CallbackHub.Listener {
    /**
     * target is the constructor argument, and type is the fixed code that get switches on.
     */
    val target: Any
    val type: Int

    /**
     * Covers codes 0 and 5 to 14; any other code falls into the else branch, whose
     * GarnoLorComponent cast throws for any other target.
     */
    override fun get(promise: Promise<Any?, Any?, Any?>): Result<Any?, Any?> {
        return when (type) {
            0 -> {
                // Code 0 calls no helper and ignores the promise; it succeeds with whatever
                // searchResult the page holds when get runs.
                val page = target as JalvoRioPageComponent
                val searchResult = page.searchResult
                page.success(searchResult)
            }
            5 -> {
                    val component = target as PaymentMethodSelectionPageComponent
                    PaymentMethodSelectionPageComponent.computePage(component, promise)
            }
            6 -> ReceiptDialogComponent.evaluateShouldShowDialog(target as ReceiptDialogComponent, promise)
            7 -> {
                val component = target as AppServiceTimeRequestComponent
                AppServiceTimeRequestComponent.invokeFetchServiceTime(component, promise)
            }
            8 -> {
                val component = target as PinNotRequiredProviderComponent

                PinNotRequiredProviderComponent.successEmptyPin(component, promise)
            }
            9 -> {
                val component = target as MobilePayComponent
                MobilePayComponent.resolvePaymentToken(component, promise)
            }
            10 -> {
                val component = target as OKGiftCardComponent
                OKGiftCardComponent.invokePaymentToken(component, promise)
            }
            11 -> {
                val component = target as PaymentCardComponent
                PaymentCardComponent.resolvePaymentToken(component, promise)
            }
            12 -> {
                val component = target as ParkingProductInitialProductComponent
                ParkingProductInitialProductComponent.runInitialProductLambda(component, promise)
            }
            13 -> {
                val component = target as HardcodedMobilePayReservationAmountComponent

                HardcodedMobilePayReservationAmountComponent.washReservationAmountBridge(component, promise)
            }
            else -> {
                val component = target as GarnoLorComponent
                GarnoLorComponent.resolvePaymentMethodType(component, promise)
            }

        }
    }

    /**
     * Codes 5 to 14 are assigned in the same order as the branches of get.
     */
    constructor(target: PaymentMethodSelectionPageComponent) : super() {
        this.target = target
        this.type = 5
    }
    constructor(target: ReceiptDialogComponent) : super() {
        this.target = target
        this.type = 6
    }
    constructor(target: AppServiceTimeRequestComponent) : super() {
        this.target = target
        this.type = 7
    }
    constructor(target: PinNotRequiredProviderComponent) : super() {
        this.target = target
        this.type = 8
    }
    internal constructor(target: MobilePayComponent) : super() {
        this.target = target
        this.type = 9
    }
    constructor(target: OKGiftCardComponent) : super() {
        this.target = target
        this.type = 10
    }
    constructor(target: PaymentCardComponent) : super() {
        this.target = target
        this.type = 11
    }
    constructor(target: ParkingProductInitialProductComponent) : super() {
        this.target = target
        this.type = 12
    }
    constructor(target: HardcodedMobilePayReservationAmountComponent) : super() {
        this.target = target
        this.type = 13
    }
    constructor(target: GarnoLorComponent) : super() {
        this.target = target
        this.type = 14
    }
    constructor(target: LocationUpdatesManager) : super() {
        this.target = target
        this.type = 2
    }
    /**
     * Only valid for an instance built with a LocationUpdatesManager, since target is cast to it. Marks
     * updates as no longer requested.
     */
    override fun onFailure(e: Exception) {
        // Only an object built with a LocationUpdatesManager (code 2) passes this cast; the
        // exception itself is only logged.
        val component = target as LocationUpdatesManager
        Log.d("LocationKit", "Request Location Updates - Failure")
        component.requestingUpdates = false
    }

    constructor(target: EventListener) : super() {
        this.target = target
        this.type = 1
    }
    /**
     * Returns the same listener for every call, so all calls share one instance.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * target is the server time (code 3), and the list cast is unchecked, so a non-list value
     * throws here.
     */
    override fun transform(value: Any?): Any {
        val serverTime = target as Date
        @Suppress("UNCHECKED_CAST")
        val activeSessions = value as List<LocalParkingSession>
        // Sessions that ended before the server time are marked as expired
        return activeSessions.map { activeSession ->
            if (activeSession.parkingSession.endTime().compareTo(serverTime) < 0) {
                // copy builds a new session object; the input list and its items are not modified.
                activeSession.copy(status = ParkingSessionStatus.expired.rawValue)
            } else {
                activeSession
            }
        }
    }

    constructor(target: Date) : super() {
        this.target = target
        this.type = 3
    }
    constructor(target: JalvoRioPageComponent) : super() {
        this.target = target
        this.type = 0
    }

    constructor(target: MapEVChargingViewModel) : super() {
        this.target = target
        this.type = 4
    }
}
