/*
 * Answers a request for the user's position by listening to the location component's stream that
 * updates every few meters. location() returns its promise at once and registers an observer
 * inside async, running on the component's executor. An Error value fails the promise with a plain
 * Exception, and an Update value settles it with that location's latitude and longitude. Any other
 * kind of LocationData is ignored.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import app.actions2.LocationData
import torsaria.definitions.UserLocationPoint
import torsaria.flowcomponents.UserLocationComponentProtocol

class UserLocationComponent(
    val locationComponent: LocationComponentInterface
) : Component(), UserLocationComponentProtocol {

    override fun location(): Promise<UserLocationPoint, Exception, Unit> {
        val responsePromise = Promise<UserLocationPoint, Exception, Unit>()
        async {
            locationComponent.locationObserverFewMetersStream.observe().onValue({ locationData ->
                if (locationData == LocationData.Error) {
                    // The failure carries no message or cause, so callers cannot tell why the
                    // location could not be read.
                    responsePromise.returnError(Exception())
                } else if (locationData is LocationData.Update) {
                    responsePromise.returnValue(
                        UserLocationPoint(
                            locationData.location.latitude,
                            locationData.location.longitude
                        )
                    )
                }
            }, executor)
        }
        return responsePromise
    }
}
