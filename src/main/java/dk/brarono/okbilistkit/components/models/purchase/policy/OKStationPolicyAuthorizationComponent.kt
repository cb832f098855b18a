/*
 * Decides whether an OKStation purchase of a product may proceed, answering through a
 * PolicyAuthorization promise. checkPolicy builds the promise and passes it, with the product, to
 * checkPolicyLambda via async. The lambda checks transactionComponent for an active transaction
 * before anything else, and asks locationAuthorizationComponent about the product only when none
 * exists. Approval returns PolicyAuthorization. Denial, or an existing transaction, is routed
 * through handleError from the base class, which shows the error and returns a declined error with
 * its handled flag and message.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.OKStationLocationAuthorizationComponentProtocol
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.PolicyLocationAuthorization
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import dk.brarono.okbilistkit.entities.purchase.OKStationPolicyAuthorizationError
import logging.Logger2
import torsaria.definitions.StationProduct
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationError

/**
 * A component for checking if an OKStation transaction is allowed with the specified product
 */
internal class OKStationPolicyAuthorizationComponent(
    private val transactionComponent: StationTransactionComponentProtocol,
    private val locationAuthorizationComponent: OKStationLocationAuthorizationComponentProtocol,
    override val errorHandler: ErrorHandler
) : PolicyAuthorizationComponent<StationProduct>() {

    /**
     * The promise is handed back at once and is settled later by checkPolicyLambda, which is
     * started through async.
     */
    override fun checkPolicy(product: StationProduct): Promise<PolicyAuthorization, PolicyAuthorizationError, Unit> {
        val promise = Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>()

        async { checkPolicyLambda(this, product, promise) }

        return promise
    }

    companion object {

            /**
             * Static helper that receives the component explicitly to read its private
             * dependencies; response is the promise returned by checkPolicy.
             */
            private fun checkPolicyLambda(
                component: OKStationPolicyAuthorizationComponent,
                product: StationProduct,
                response: Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>
            ) {

                // Only a null active transaction lets the location check run; any existing
                // transaction stops the purchase here, before location authorization is contacted.
                if(component.transactionComponent.activeTransaction().waitForResult().value == null) {
                    component.locationAuthorizationComponent.checkLocationAuthorization(product).waitForResult().let { result ->

                        when(result.error) {
                            null -> {
                                when(result.value) {
                                    PolicyLocationAuthorization.approved -> response.returnValue(PolicyAuthorization)
                                    PolicyLocationAuthorization.denied -> component.handleError(OKStationPolicyAuthorizationError.locationCheckFailed, response)
                                    else -> { /* Do nothing */ }
                                }
                            }

                            else -> Logger2.log("Location authorization should never return error")
                        }
                    }
                }
                else {
                    Logger2.log("Station policy failed due to max concurrent transactions reached")
                    component.handleError(
                        OKStationPolicyAuthorizationError.maxConcurrentTransactionsReached,
                        response
                    )
                }
            }

    }
}
