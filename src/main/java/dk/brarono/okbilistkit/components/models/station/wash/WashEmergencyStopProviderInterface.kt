/*
 * Looks up the emergency stop phone number for a station's wash hall.
 */
package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Promise

interface WashEmergencyStopProviderInterface {

    fun emergencyStopPhoneNumberFor(stationId: Int, washHallId: Int): Promise<String, Exception, Void>
}
