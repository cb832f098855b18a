package app.errorhandling

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.handleable.exception.HandleableException

/**
 * Presents errors: the provider finds each error's message and the handler shows it. Errors are
 * presented one at a time, in the order they come.
 */
class ErrorResultHandler(
    private val messageHandler: ErrorMessageHandler,
    private val messageProvider: ErrorMessageProvider
) : Component(), ErrorHandler {

    override fun showErrorMessage(error: Exception): Promise<ErrorDecision, Exception, Unit> = inform(error)

    override fun <InputException, OutputException> inform(error: InputException): Promise<ErrorDecision, OutputException, Unit> {
        val promise = Promise<ErrorDecision, OutputException, Unit>()
        async { promise.returnValue(present(error)) }
        return promise
    }

    override fun <InputException, OutputException> decisionFor(actions: List<ComponentDecision>, error: InputException): Promise<ErrorDecision, OutputException, Unit> {
        val promise = Promise<ErrorDecision, OutputException, Unit>()
        async { promise.returnValue(present(error, actions)) }
        return promise
    }

    override fun resolveError(error: Exception): Promise<ErrorMessage, *, Unit> {
        if (error is Handleable && error is ErrorMessaging) {
            return messageFor(error)
        }
        val promise = Promise<ErrorMessage, Exception, Unit>()
        promise.returnError(error)
        return promise
    }

    /**
     * Blocks until the user has answered the dialog, which offers actions when they are given. An
     * error without a message to show is not presented, and gives NotHandled.
     */
    private fun present(error: Any?, actions: List<ComponentDecision>? = null): ErrorDecision {
        if (error !is Exception || error !is Handleable || error !is ErrorMessaging) {
            return ErrorDecision.NotHandled
        }
        val message = resolveError(error).waitForResult().value ?: return ErrorDecision.NotHandled
        val decision = (if (actions == null) messageHandler.createWithMessage<HandleableException>(message)
            else messageHandler.createWithActions<HandleableException>(actions, message)).waitForResult().value
            ?: ErrorDecision.NotHandled
        error.setHandled(decision.handled)
        return decision
    }

    private fun <InputException> messageFor(error: InputException): Promise<ErrorMessage, HandleableException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging =
        messageProvider.getErrorMessage(error)
}
