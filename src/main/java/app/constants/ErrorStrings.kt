package app.constants

import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R

/**
 * The strings are resolved once, on first access, and are not re-read afterwards.
 */
object ErrorStrings {
    val networkError: String =
        AppState.appContext.getString(R.string.SMART_DIRECTIONS_SINGLE_ROUTE_CALCULATION_ERROR_NETWORK)
    val networkTimeoutError: String =
        AppState.appContext.getString(R.string.SMART_DIRECTIONS_SINGLE_ROUTE_CALCULATION_ERROR_NETWORK_TIMEOUT)

    /**
     * "%@" stands for the search text, which the caller puts in.
     */
    val destinationLookupErrorMessage: String? =
        AppState.appContext.getString(R.string.SMART_DIRECTIONS_DESTINATION_LOOKUP_ERROR)
}
