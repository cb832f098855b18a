/*
 * Declares the one check that turns an EV charging product into an approved or denied location
 * authorization, delivered asynchronously.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

import dk.brarono.componentkit2.Promise
import torsaria.definitions.ev.EVChargingProduct

interface EVChargingLocationAuthorizationComponentProtocol {

    fun checkLocationAuthorization(product: EVChargingProduct): Promise<PolicyLocationAuthorization, Exception, Unit>

}
