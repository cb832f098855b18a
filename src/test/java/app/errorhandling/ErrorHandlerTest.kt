/*
 * Tests ErrorResultHandler with a message handler that records each ErrorMessage and answers at
 * once. The message provider gives every message the same title and uses the error's own text as
 * the body. handleResult hands back a success value and sends errors, mapped through the lambda,
 * and cancellation into the given promise. showError marks the error as handled. Every fake
 * promise here settles before it is returned, so waitForResult does not block on them.
 */
package app.errorhandling

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorHandlerTest {

    /**
     * A HandleableException whose text is also kept in cause0, so the tests can map it.
     */
    private class FlowError(val cause0: String) : HandleableException(cause0)

    private val shown = mutableListOf<ErrorMessage>()

    private val handler = ErrorResultHandler(
        object : ErrorMessageHandler {
            /**
             * Answers with the first action as the decision and records the message.
             */
            override fun <H> createWithActions(actions: List<ComponentDecision>, message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                    where H : Exception, H : Handleable, H : ErrorMessaging = answer(message, ErrorDecision.HandledWithDecision(actions.first()))

            override fun <H> createWithMessage(message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                    where H : Exception, H : Handleable, H : ErrorMessaging = answer(message, ErrorDecision.Handled)

            override fun <H> createMessage(message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                    where H : Exception, H : Handleable, H : ErrorMessaging = answer(message, ErrorDecision.Handled)

            private fun <H> answer(message: ErrorMessage, decision: ErrorDecision) =
                Promise<ErrorDecision, H, Unit>().also { shown.add(message); it.returnValue(decision) }
        },
        object : ErrorMessageProvider {
            override fun <I, O> getErrorMessage(error: I): Promise<ErrorMessage, O, Unit>
                    where I : Exception, I : Handleable, I : ErrorMessaging, O : Exception, O : Handleable, O : ErrorMessaging =
                Promise<ErrorMessage, O, Unit>().also { it.returnValue(ErrorMessage("Fejl", error.errorMessage ?: "")) }
        }
    )

    @Test
    fun resultsPassValuesAndSendErrorsAndCancellationToThePromise() {
        // A success returns its value directly from handleResult.
        val value = handler.handleResult(Result.success<Int, FlowError>(7), Promise<String, String, Unit>()) { it.cause0 }
        assertEquals(7, value)

        val failed = Promise<String, String, Unit>()
        // An error makes handleResult return null, and the mapped text becomes the promise's
        // error.
        assertNull(handler.handleResult(Result.error<Int, FlowError>(FlowError("pump")), failed) { "mapped ${it.cause0}" })
        assertEquals("mapped pump", failed.waitForResult().error)

        val cancelled = Promise<String, String, Unit>()
        assertNull(handler.handleResult(Result.cancelled<Int, FlowError>(), cancelled) { it.cause0 })
        assertEquals(Result.ResultType.CANCELLED, cancelled.waitForResult().resultType)

        val left = Promise<String, String, Unit>()
        // When the propagation predicate answers true, the promise is left unsettled, so the short
        // wait below returns null.
        assertNull(handler.handlePropagatingError(Result.error<Int, FlowError>(FlowError("retry")), left, { true }) { it.cause0 })
        assertNull(left.waitForResult(0.05))
    }

    @Test
    fun shownErrorsAreMarkedHandledAndOthersAreNotShown() {
        val error = FlowError("Kortet blev afvist")
        val decision = handler.showError(error).waitForResult().value

        assertSame(ErrorDecision.Handled, decision)
        assertTrue(error.isHandled)
        assertEquals(listOf(ErrorMessage("Fejl", "Kortet blev afvist")), shown)

        // An exception that is not handleable is not shown. The decision is NotHandled, and shown
        // keeps its single entry.
        val plain = handler.showErrorMessage(IllegalStateException("no message")).waitForResult().value
        assertSame(ErrorDecision.NotHandled, plain)
        assertFalse(plain!!.handled)
        assertEquals(1, shown.size)
    }
}
