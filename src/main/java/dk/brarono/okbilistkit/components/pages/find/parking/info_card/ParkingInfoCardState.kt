package dk.brarono.okbilistkit.components.pages.find.parking.info_card

import dk.brarono.parkingkit.components.price.ParkingAreaPrice
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * State of the parking info card.
 */
sealed class ParkingInfoCardState {
    /** Represents the parking info card state when pin is moving. */
    object moving : ParkingInfoCardState()

    /** Represents the parking info card state when pin is outside a valid area. */
    object outside : ParkingInfoCardState()

    /**
     * Represents the parking info card state when pin is placed on a [parkingArea] where parking
     * price is still loading.
     */
    class loadingPrice(val parkingArea: ParkingAreaProtocol) : ParkingInfoCardState()

    /**
     * Represents the parking info card state when pin is placed on a [parkingArea] where parking
     * price is ready.
     *
     * @param parkingAreaPrice Parking price to present. Could be a failure instance in case of error.
     */
    class priceReady(val parkingArea: ParkingAreaProtocol, val parkingAreaPrice: ParkingAreaPrice) : ParkingInfoCardState()

    /**
     * Represents the parking info card state when pin is placed on a [parkingArea] where parking
     * price isn't available.
     */
    class readyWithoutPrice(val parkingArea: ParkingAreaProtocol) : ParkingInfoCardState()
}
