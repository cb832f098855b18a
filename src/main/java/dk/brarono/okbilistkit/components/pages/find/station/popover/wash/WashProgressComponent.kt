/*
 * Gives the wash progress screen the emergency stop phone number for a station's wash hall. It
 * returns the provider component's promise directly and does not handle that promise's result or
 * errors.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderInterface

class WashProgressComponent(private val washEmergencyStopProviderComponent: WashEmergencyStopProviderInterface)
    : Component(), WashProgressComponentInterface {

    override fun emergencyStopPhoneNumber(stationId: Int, washHallId: Int): Promise<String, Exception, Void> {
        return washEmergencyStopProviderComponent.emergencyStopPhoneNumberFor(stationId, washHallId)
    }
}
