/*
 * Decides whether an EV charging purchase of a product may go ahead by settling a
 * PolicyAuthorization promise. checkPolicy creates the promise and hands it, with the product, to
 * checkPolicyLambda through async. The lambda first looks for an active charging session, and only
 * when there is none does it ask locationAuthorizationComponent about the product. An approved
 * location returns PolicyAuthorization. A denied location or a running session goes through the
 * base class handleError, which shows the error and returns a declined error carrying the handled
 * flag and message.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.EVChargingLocationAuthorizationComponentProtocol
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.PolicyLocationAuthorization
import dk.brarono.okbilistkit.entities.purchase.EVChargingPolicyAuthorizationError
import logging.Logger2
import torsaria.definitions.ev.EVChargingProduct
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationError

/**
 * A component for checking if an EV charging is allowed with the specified product
 */
internal class EVChargingPolicyAuthorizationComponent(
    private val evChargingComponent: EVChargingComponentProtocol,
    private val locationAuthorizationComponent: EVChargingLocationAuthorizationComponentProtocol,
    override val errorHandler: ErrorHandler
) : PolicyAuthorizationComponent<EVChargingProduct>() {

    /**
     * Returns the promise it creates; the outcome arrives when checkPolicyLambda, run through
     * async, settles it.
     */
    override fun checkPolicy(product: EVChargingProduct): Promise<PolicyAuthorization, PolicyAuthorizationError, Unit> {
        val promise = Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>()

        async { checkPolicyLambda(this, product, promise) }

        return promise
    }

    companion object {

            /**
             * Lives in the companion object, so it reaches the private dependencies only through
             * the component passed in; response is the same promise checkPolicy returned.
             */
            private fun checkPolicyLambda(
                component: EVChargingPolicyAuthorizationComponent,
                product: EVChargingProduct,
                response: Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>
            ) {

                // A null value means no session is active, and only then is location authorization
                // asked, so one running session blocks a new charge without any location call.
                if(component.evChargingComponent.activeSession().waitForResult().value == null) {
                    component.locationAuthorizationComponent.checkLocationAuthorization(product).waitForResult().let { result ->

                        when(result.error) {
                            null -> {
                                when(result.value) {
                                    PolicyLocationAuthorization.approved -> response.returnValue(PolicyAuthorization)
                                    PolicyLocationAuthorization.denied -> component.handleError(EVChargingPolicyAuthorizationError.locationCheckFailed, response)
                                    else -> { /* Do nothing */ }
                                }
                            }

                            else -> Logger2.log("Location authorization should never return error")
                        }
                    }
                }
                else {
                    Logger2.log("EV policy failed due to max concurrenct transactions reached")
                    component.handleError(
                        EVChargingPolicyAuthorizationError.maxConcurrentTransactionsReached,
                        response
                    )
                }
            }

    }
}
