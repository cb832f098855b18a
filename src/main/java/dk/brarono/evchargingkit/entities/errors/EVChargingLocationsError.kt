/*
 * A closed set of handleable failures for charging-location lookups, all singletons and matchable
 * by an exhaustive when.
 */
package dk.brarono.evchargingkit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingLocationsError : HandleableException() {
    object generic : EVChargingLocationsError()
    object apiError : EVChargingLocationsError()
    object featureDisabled : EVChargingLocationsError()
}
