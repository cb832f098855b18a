package torsaria.policy

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PurchaseProduct

/**
 * Checks whether the product may be bought now: location, concurrent purchases and the like.
 */
interface PolicyAuthorizationComponentInterface<P : PurchaseProduct<*>> {
    fun checkPolicy(product: P): Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>
}
