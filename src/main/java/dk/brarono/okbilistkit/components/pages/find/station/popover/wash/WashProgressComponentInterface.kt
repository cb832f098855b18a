/*
 * Contract for looking up the emergency stop phone number by station id and wash hall id.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.wash

import dk.brarono.componentkit2.Promise

interface WashProgressComponentInterface {

    fun emergencyStopPhoneNumber(stationId: Int, washHallId: Int): Promise<String, Exception, Void>
}
