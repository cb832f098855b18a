/*
 * Declares the one check that turns a station product into an approved or denied location
 * authorization, delivered asynchronously.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationProduct

interface OKStationLocationAuthorizationComponentProtocol {

    fun checkLocationAuthorization(product: StationProduct): Promise<PolicyLocationAuthorization, Exception, Unit>

}
