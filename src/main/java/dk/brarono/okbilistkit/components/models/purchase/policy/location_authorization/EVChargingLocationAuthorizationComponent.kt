/*
 * Decides whether an EV charging product may be used at the user's location, and answers approved
 * or denied through a promise. A build setting or the product's own verified flag approves at
 * once. Otherwise the first value of the arrival component's stream is searched for the product's
 * charging station id. A stream error resolves as denied too, so this code only ever calls
 * returnValue and never rejects the promise.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

import app.bootstrap.SharedApplication
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import torsaria.definitions.ev.EVChargingProduct

class EVChargingLocationAuthorizationComponent(
    private val arrivalComponent: ProductLocationStatusComponentInterface
) : Component(), EVChargingLocationAuthorizationComponentProtocol {

    override fun checkLocationAuthorization(product: EVChargingProduct): Promise<PolicyLocationAuthorization, Exception, Unit> {
        val promise = Promise<PolicyLocationAuthorization, Exception, Unit>()

        // When checks are skipped, it returns early, so neither the product flag nor the stream is
        // consulted.
        if (SharedApplication.buildTypeConfig.skipLocationAuthorization()) {
            promise.returnValue(PolicyLocationAuthorization.approved)
            return promise
        }

        if (product.isLocationVerified) {
            promise.returnValue(PolicyLocationAuthorization.approved)
        } else {
            arrivalComponent.stream
                    .promise()
                    .onValue(
                        {
                            // Matches on station id only. For example, a product at station "A" is
                            // approved only if a station with id "A" is in evAllowsActions, and an
                            // empty list means denied. Both callbacks run on the component's
                            // executor.
                            val isConnected =
                                it.evAllowsActions.any { station -> station.id == product.chargingStationId }
                            if (isConnected) {
                                promise.returnValue(PolicyLocationAuthorization.approved)
                            } else {
                                promise.returnValue(PolicyLocationAuthorization.denied)
                            }
                        },
                        executor
                    )
                    .onError({ promise.returnValue(PolicyLocationAuthorization.denied) }, executor)
        }

        return promise
    }

}
