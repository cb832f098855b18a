/*
 * Produces error messages asynchronously. Each getErrorMessage call creates a fresh promise, hands
 * it with the error to a PurchaseErrorTask through async, and returns it unsettled to the caller.
 */
package app.carderror

import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

class ErrorHandlingComponent : Component(), ErrorMessageProvider {
    override fun <InputException, OutputException> getErrorMessage(error: InputException): Promise<ErrorMessage, OutputException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging,
                  OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging {

        val promise = Promise<ErrorMessage, OutputException, Unit>()
        // Settling the promise is left to PurchaseErrorTask, and nothing in this method does it.
        async(PurchaseErrorTask(error, promise))
        return promise
    }
}
