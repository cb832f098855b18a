/*
 * Renders the EV charging section: an empty span with id "ev-charging" as the link target, then a
 * heading, then one H4 title and one paragraph for each entry in EVChargingCache.evChargingInfo.
 * Before rendering, it refreshes the locations, sessions and stations entries with JSON lists read
 * from the cached debug component.
 */
package app.actions3

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStation
import brinetor.Div
import brinetor.H4
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object EVChargingDiv: (Div) -> Unit {
    override fun invoke(div: Div) {
        val spacer = (div.span(EVChargingSpacer))
        spacer.attributes.put("id", "ev-charging")
        div.h3(EVChargingHeading)
        EVChargingCache

        val debugComponent = EVChargingCache.debugComponent
        // Each cache read is waited on, with 1.0 passed, before any stream value is read below.
        // With no debug component, all three reads are skipped.
        debugComponent?.readLocationsCache()?.waitForResult(1.0)
        debugComponent?.readSessionsCache()?.waitForResult(1.0)
        debugComponent?.readStationsCache()?.waitForResult(1.0)

        // A missing component or stream value becomes an empty string, so the entry is still
        // listed, with an empty paragraph.
        val locations = debugComponent?.locationsStream?.value
            ?.let { Json.encodeToString(ListSerializer(EVChargingLocation.serializer()), it) }
            ?: ""

        val sessions = debugComponent?.sessionsStream?.value
            ?.let { Json.encodeToString(ListSerializer(EVChargingSession.serializer()), it) }
            ?: ""

        val stations = debugComponent?.stationsStream?.value
            ?.let { Json.encodeToString(ListSerializer(EVChargingStation.serializer()), it) }
            ?: ""

        EVChargingCache.evChargingInfo.put("locations", locations)
        EVChargingCache.evChargingInfo.put("stations", stations)
        EVChargingCache.evChargingInfo.put("sessions", sessions)

        (EVChargingCache.evChargingInfo.entries).forEach { (key, value) ->
            div.initChild(H4()) {
                addText(key)
            }
            (div.p {
                addText(value)
            })
        }
    }
}
