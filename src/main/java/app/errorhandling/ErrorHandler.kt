package app.errorhandling

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

/**
 * Turns failed results into errors on a flow's promise, and presents errors to the user.
 */
interface ErrorHandler {

    /**
     * The value of a successful result. An error goes to promise, mapped by mapError, and a
     * cancellation cancels promise; both give null.
     */
    fun <V, E, E2> handleResult(result: Result<V, E>, promise: Promise<*, E2, *>, mapError: (E) -> E2): V? =
        handlePropagatingError(result, promise, null, mapError)

    /**
     * Like handleResult, but an error for which shouldPropagateError answers true is left to the
     * caller, and promise is not touched.
     */
    fun <V, E, E2> handlePropagatingError(
        with: Result<V, E>,
        promise: Promise<*, E2, *>,
        shouldPropagateError: ((E) -> Boolean)?,
        mapError: (E) -> E2
    ): V? {
        when (with.resultType) {
            Result.ResultType.SUCCESS -> return with.value
            Result.ResultType.ERROR -> {
                val error = with.error
                if (shouldPropagateError == null || !shouldPropagateError(error)) {
                    promise.returnError(mapError(error))
                }
            }
            else -> promise.cancel()
        }
        return null
    }

    fun <V, E, E2> handleResultAndPropagateIfFailure(
        result: Result<V, E>,
        promise: Promise<*, E2, *>,
        shouldPropagateError: (E) -> Boolean,
        mapError: (E) -> E2
    ): V? = handlePropagatingError(result, promise, shouldPropagateError, mapError)

    /**
     * Shows the message for error and reports what the user did.
     */
    fun showErrorMessage(error: Exception): Promise<ErrorDecision, Exception, Unit>

    fun showError(error: Exception): Promise<ErrorDecision, Exception, Unit> = showErrorMessage(error)

    fun handleError(error: Exception): Promise<ErrorDecision, Exception, Unit> = showErrorMessage(error)

    fun handle(error: Exception): Promise<ErrorDecision, Exception, Unit> = showErrorMessage(error)

    fun <InputException, OutputException> inform(error: InputException): Promise<ErrorDecision, OutputException, Unit>

    /**
     * Shows the message for error offering only actions, and answers the user's choice
     * (HandledWithDecision). A handler that can't offer actions just shows the message.
     */
    fun <InputException, OutputException> decisionFor(actions: List<ComponentDecision>, error: InputException): Promise<ErrorDecision, OutputException, Unit> =
        inform(error)

    /**
     * The message that would be shown for error.
     */
    fun resolveError(error: Exception): Promise<ErrorMessage, *, Unit>
}
