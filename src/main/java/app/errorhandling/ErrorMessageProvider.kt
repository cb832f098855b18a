/*
 * Gives an error's message asynchronously, and ErrorResultHandler waits on the promise.
 */
package app.errorhandling

import dk.brarono.componentkit2.Promise

/**
 * Finds the message to show for an error.
 */
interface ErrorMessageProvider {
    /**
     * If the promise ends without a value, the error is not presented and gives NotHandled.
     */
    fun <InputException, OutputException> getErrorMessage(error: InputException): Promise<ErrorMessage, OutputException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging,
                  OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging
}
