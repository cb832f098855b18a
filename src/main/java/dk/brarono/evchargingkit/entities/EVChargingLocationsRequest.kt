/*
 * Declares a serializable request type with no properties, which encodes to {}.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable

@Serializable
class EVChargingLocationsRequest {
}
