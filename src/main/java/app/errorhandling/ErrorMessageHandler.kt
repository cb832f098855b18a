/*
 * Each method takes an ErrorMessage and returns a promise of the user's ErrorDecision.
 * ErrorResultHandler blocks on that promise, calling createWithActions when it has actions to
 * offer and createWithMessage otherwise.
 */
package app.errorhandling

import dk.brarono.componentkit2.Promise

/**
 * Shows error messages to the user and reports what the user did.
 */
interface ErrorMessageHandler {
    /**
     * ErrorResultHandler treats a promise that ends without a value as NotHandled.
     */
    fun <HandleableException> createWithActions(actions: List<ComponentDecision>, message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : Exception, HandleableException : Handleable, HandleableException : ErrorMessaging

    fun <HandleableException> createWithMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : Exception, HandleableException : Handleable, HandleableException : ErrorMessaging

    fun <HandleableException> createMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : Exception, HandleableException : Handleable, HandleableException : ErrorMessaging
}
