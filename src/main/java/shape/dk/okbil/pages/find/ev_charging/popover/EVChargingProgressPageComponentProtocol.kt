package shape.dk.okbil.pages.find.ev_charging.popover

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVIdentifier

interface EVChargingProgressPageComponentProtocol {
    /**
     * Returns a promise for the charging station's name.
     */
    fun resolveChargingStation(chargingStationId: EVIdentifier): Promise<String, Exception, Unit>

    // Turn off observation of the charging station
    fun stopObserving()
}
