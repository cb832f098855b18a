package shape.dk.okbil.pages.find.parking.info_card

import app.actions2.GeoPoint

/**
 * Supplies the destination for the card's route button.
 */
interface ParkingInfoCardRouteDelegate {

    /**
     * @return [GeoPoint]: location of the destination, [String]: name of the destination
     */
    fun destinationLocationAndName(): Pair<GeoPoint, String>

}
