/*
 * Decides whether the user may start parking and settles a PolicyAuthorization promise from
 * checkPolicyLambda, which checkPolicy starts through async. The product argument is not used. The
 * check runs in two ordered steps, parking permission first and active sessions second, and the
 * first failure returns early. Only when both steps pass is PolicyAuthorization returned.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.purchase.ParkingPolicyAuthorizationError
import dk.brarono.parkingkit.components.areas.ParkingPermissionComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import logging.Logger2
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.ParkingProduct
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationError

/**
 * A component for checking if parking is allowed for the user
 */
internal class ParkingPolicyAuthorizationComponent(private val parkingSessionsComponent: ParkingSessionsComponentProtocol, private val parkingPermissionComponent: ParkingPermissionComponentProtocol, override val errorHandler: ErrorHandler) : PolicyAuthorizationComponent<ParkingProduct>() {
    override fun checkPolicy(product: ParkingProduct): Promise<PolicyAuthorization, PolicyAuthorizationError, Unit> {
        val promise = Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>()
        async { checkPolicyLambda(this, promise) }
        return promise
    }

    companion object {

            private fun checkPolicyLambda(
                component: ParkingPolicyAuthorizationComponent,
                response: Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>
            ) {
                // Any error from canStartParking ends the check. It is passed through replace with
                // a declined error instead of going through handleError, so this path does not
                // call the error handler.
                val permissionError = component.parkingPermissionComponent.canStartParking().waitForResult().error
                if (permissionError != null) {
                    Logger2.log("Parking policy failed due to missing permission to start parking")
                    response.returnError(permissionError.replace(PolicyAuthorizationError.declined(), false))
                    return
                }

                // A null session list counts as empty, so parking is allowed when no sessions come
                // back. Example: a list whose second session has the active raw value gives
                // hasActiveSession true and maxConcurrentTransactionsReached, while an empty list
                // returns PolicyAuthorization.
                val sessions = component.parkingSessionsComponent.parkingSessions().waitForResult().value ?: emptyList()
                // Sessions are compared against the raw value of ParkingSessionStatus.active, so
                // only an exact match counts as active.
                val hasActiveSession = sessions.firstOrNull { it.status == ParkingSessionStatus.active.rawValue } != null
                if (hasActiveSession) {
                    Logger2.log("Parking policy failed due to missing permission to start parking")
                    component.handleError(ParkingPolicyAuthorizationError.maxConcurrentTransactionsReached, response)
                    return
                }
                else {
                    response.returnValue(PolicyAuthorization)
                }


            }

    }
}
