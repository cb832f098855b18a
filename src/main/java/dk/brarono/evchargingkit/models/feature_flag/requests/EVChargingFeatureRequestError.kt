/*
 * Defines the closed set of failures a feature-flag request can report, each a singleton
 * handleable exception.
 */
package dk.brarono.evchargingkit.models.feature_flag.requests

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingFeatureRequestError : HandleableException() {
    object missingAuth : EVChargingFeatureRequestError()
    object decodingError : EVChargingFeatureRequestError()
    object undefined : EVChargingFeatureRequestError()
}
