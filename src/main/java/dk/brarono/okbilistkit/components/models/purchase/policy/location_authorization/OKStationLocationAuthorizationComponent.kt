/*
 * Decides asynchronously whether a station product may be bought where the user is. Outside
 * release builds, a true useTestStation flag approves at once. Otherwise the work waits, inside
 * async, for the first value of the product location status stream. It approves only if a listed
 * station's id or partner id equals the product's station id. A missing stream value yields
 * denied, and the promise is resolved only through returnValue.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

import app.bootstrap.BuildConfig
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import torsaria.definitions.StationProduct

class OKStationLocationAuthorizationComponent(
    private val productLocationStatusComponent: ProductLocationStatusComponentInterface,
    private val useTestStation: Boolean
) : Component(), OKStationLocationAuthorizationComponentProtocol {

    override fun checkLocationAuthorization(product: StationProduct): Promise<PolicyLocationAuthorization, Exception, Unit> {
        val promise = Promise<PolicyLocationAuthorization, Exception, Unit>()
        async {
            // Both conditions must hold, so a release build ignores useTestStation entirely.
            if (BuildConfig.BuildSettings.BUILD_TYPE != "release" && useTestStation) {
                promise.returnValue(PolicyLocationAuthorization.approved)
            } else {
                // The wait happens inside async, so the caller gets the promise back immediately
                // rather than waiting on the stream.
                val productArrivalStatus = productLocationStatusComponent
                        .stream
                        .promise()
                        .waitForResult()
                        .value
                if (productArrivalStatus == null) {
                    promise.returnValue(PolicyLocationAuthorization.denied)
                } else {
                    // Either id may match. For example, a product at station "7" is approved by a
                    // station whose id is "7" or whose partnerStationId is "7". An empty list
                    // denies.
                    val arrived = productArrivalStatus.stationsAllowsActions.any {
                        (it.id == product.stationID) || (it.partnerStationId == product.stationID)
                    }
                    if (arrived) {
                        promise.returnValue(PolicyLocationAuthorization.approved)
                    } else {
                        promise.returnValue(PolicyLocationAuthorization.denied)
                    }
                }
            }
        }
        return promise
    }

}
