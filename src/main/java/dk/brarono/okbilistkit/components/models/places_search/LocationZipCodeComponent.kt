/*
 * Resolves the postal code of the user's current position: a location read through
 * UserLocationComponent is reverse-geocoded with the platform Geocoder, and the first address's
 * postalCode is delivered through a Promise. currentZipCode creates the promise and hands the work
 * to async, where ComponentPerformer settles it with the code or an error; exceptions thrown along
 * the way are caught and passed to the promise as errors.
 */
package dk.brarono.okbilistkit.components.models.places_search

import android.location.Address
import android.location.Geocoder
import app.bootstrap.AppState
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.parking.UserLocationComponent

class LocationZipCodeComponent(val locationComponent: LocationComponentInterface): Component() {

    // region Actions
    fun currentZipCode(): Promise<String?, Exception, Unit> {
        val promise = Promise<String?, Exception, Unit>()
        this.async { with(ComponentPerformer) { this@LocationZipCodeComponent.currentZipCode(promise) } }
        return promise
    }
    // endregion

    // region Functions
    private object ComponentPerformer {

        fun LocationZipCodeComponent.currentZipCode(promise: Promise<String?, Exception, Unit>) {
            try {
                // The location is read synchronously through waitForResult, and a null value is
                // not rejected at this point.
                val location = UserLocationComponent(this.locationComponent)
                    .location()
                    .waitForResult(4.0)
                    .value
                val context = AppState.appContext
                // A missing location is sent as 0.0, 0.0. Only one result is requested, and the !!
                // turns a null list into a NullPointerException, which the catch below passes to
                // the promise.
                val addresses: List<Address> = Geocoder(context).getFromLocation(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    1
                )!!
                val address = if (addresses.isEmpty()) null else addresses[0]
                val zipCode = address?.postalCode
                // An empty result list and an address without a postalCode both arrive here as a
                // null zip code.
                if (zipCode == null) {
                    promise.returnError(IllegalStateException("LocationZipCodeComponent: Current location's (${location?.latitude}, ${location?.longitude} zip code could not be resolved)"))
                    return
                }
                promise.returnValue(zipCode)
            } catch (e: Exception) {
                promise.returnError(e)
            }
        }
    }
    // endregion

}
