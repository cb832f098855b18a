package dk.brarono.okbilistkit.components.pages.find.parking.info_card

import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.parking.ParkingPinState
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponentProtocol
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingPurchaseFlowCreatorComponentProtocol
import dk.brarono.parkingkit.components.price.ParkingAreaPrice
import dk.brarono.parkingkit.components.price.ParkingAreaPriceComponentProtocol
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ProhibitedParkingArea
import app.actions2.GeoPoint
import app.util.date.ObserverKey

/**
 * Page component responsible of starting parking from a parking option selected by the user, and
 * observing the parking pin state in order to update the parking info card state.
 */
class ParkingInfoCardPageComponent(
        private val parkingPinStateComponent: ParkingPinStateComponentProtocol,
        private val parkingPurchaseFlowCreatorComponent: ParkingPurchaseFlowCreatorComponentProtocol,
        private val parkingAreaPriceComponent: ParkingAreaPriceComponentProtocol
) : Component(), ParkingInfoCardPageComponentProtocol {

    /**
     * Returns before the purchase flow starts, because the flow runs on the component's async
     * executor. Callers get no completion or error signal from this call.
     */
    override fun startParking(parkingArea: ParkingAreaProtocol, vehicleLocation: GeoPoint) {
        async {
            // Start flow.
            parkingPurchaseFlowCreatorComponent.startParking(parkingArea, vehicleLocation)
        }
    }

    /**
     * The returned promise is only notified here, never resolved or rejected. It carries one state
     * per relevant pin update until stopObserveParkingPinState is called with the same key.
     */
    override fun observeParkingPinState(observerKey: ObserverKey): Promise<Unit, Exception, ParkingInfoCardState> {
        val promise = Promise<Unit, Exception, ParkingInfoCardState>()
        async {
            // Observe parking pin state updates.
            parkingPinStateComponent.observeParkingPinState(observerKey).onNotification(executor) { pinState ->
                handleUpdatedPinState(pinState, promise)
            }
        }
        return promise
    }

    override fun stopObserveParkingPinState(observerKey: ObserverKey) {
        async {
            // Cancel parking pin state updates.
            parkingPinStateComponent.stopObserveParkingPinState(observerKey)
        }
    }

    /**
     * For paid areas this waits for the price request to finish before returning.
     */
    private fun handleUpdatedPinState(state: ParkingPinState, promise: Promise<Unit, Exception, ParkingInfoCardState>) {
        // Check pin state.
        when (state) {
            is ParkingPinState.placed -> {
                // Check parking area.
                val parkingArea = state.parkingArea
                // Placed areas that are neither ParkingArea nor ProhibitedParkingArea emit
                // nothing.
                if (parkingArea is ParkingArea) {
                    when (parkingArea.areaType) {
                        // Paid areas emit two states in order: loadingPrice right away, then
                        // priceReady once the price request has finished.
                        ParkingArea.AreaTypes.paid.rawValue -> {
                            // Place marker state: Loading price.
                            promise.notify(ParkingInfoCardState.loadingPrice(parkingArea))
                            // Load price, falling back to a failure price on error.
                            val parkingAreaPrice = parkingAreaPriceComponent.price(parkingArea).waitForResult().value
                                    ?: ParkingAreaPrice.failure(SharedApplication.context.getString(R.string.PARKING_INFO_CARD_PRICE_ERROR, "20016"))
                            // A failed or empty price request still produces priceReady. Its price
                            // is then a failure instance whose message carries the code "20016".
                            promise.notify(ParkingInfoCardState.priceReady(parkingArea, parkingAreaPrice))
                        }
                        // Area types other than paid and notSupported emit nothing, so the card
                        // keeps the last state it was given.
                        ParkingArea.AreaTypes.notSupported.rawValue -> // Place marker state: Ready without price.
                            promise.notify(ParkingInfoCardState.readyWithoutPrice(parkingArea))
                        else -> {}
                    }
                } else if (parkingArea is ProhibitedParkingArea) {
                    // Place marker state: Ready without price.
                    promise.notify(ParkingInfoCardState.readyWithoutPrice(parkingArea))
                }
            }
            // Nothing is emitted while the pin moves, so the card keeps the last state it was
            // given.
            ParkingPinState.moving -> {
                // Pin is moving: nothing to notify.
            }
            is ParkingPinState.outside -> {
                // Place marker state: Outside.
                promise.notify(ParkingInfoCardState.outside)
            }
            else -> {}
        }
    }
}
