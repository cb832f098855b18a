package dk.brarono.okbilistkit.components.models.purchase.policy

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.handleable.exception.HandleableException
import torsaria.definitions.PurchaseProduct
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationComponentInterface
import torsaria.policy.PolicyAuthorizationError

/**
 * Base class for components that check whether a purchase of a product is allowed.
 * Errors are shown through the error handler and turned into a declined policy authorization.
 */
abstract class PolicyAuthorizationComponent<ProductType: PurchaseProduct<*>> : Component(), PolicyAuthorizationComponentInterface<ProductType> {

    abstract val errorHandler: ErrorHandler


    /**
     * Blocks until the error handler has shown handleableError. Then it completes response with a
     * declined error that carries the handled flag and the message. If showing fails, a plain
     * declined error is returned instead.
     */
    fun handleError(handleableError: HandleableException, response: Promise<PolicyAuthorization, PolicyAuthorizationError, Unit>) {
        errorHandler.showError(handleableError).waitForResult().let {
            when (it.error) {
                null -> {
                    val declinedError = PolicyAuthorizationError.declined()
                    declinedError.handled = it.value.isHandled
                    declinedError.errorMessage = handleableError.errorMessage
                    response.returnError(declinedError)
                }
                else -> response.returnError(PolicyAuthorizationError.declined())
            }
        }
    }
}
