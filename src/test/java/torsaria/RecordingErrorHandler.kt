/*
 * Builds an ErrorResultHandler for tests from two objects. One is a message handler whose three
 * create calls all go through answer; the other is a message provider that gives each error a
 * message titled "Fejl". Callers pass in their own list and read it afterwards to see which
 * messages reached the sheet.
 */
package torsaria

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageHandler
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.ErrorResultHandler
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Promise

/** The app's error handler with a message sheet that records what it shows and answers "handled". */
fun recordingErrorHandler(shown: MutableList<ErrorMessage>) = ErrorResultHandler(
    object : ErrorMessageHandler {
        override fun <H> createWithActions(actions: List<ComponentDecision>, message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                where H : Exception, H : Handleable, H : ErrorMessaging = answer(message)
        override fun <H> createWithMessage(message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                where H : Exception, H : Handleable, H : ErrorMessaging = answer(message)
        override fun <H> createMessage(message: ErrorMessage): Promise<ErrorDecision, H, Unit>
                where H : Exception, H : Handleable, H : ErrorMessaging = answer(message)
        // The message is added and the promise is resolved as Handled before it is returned, so
        // the flow under test never waits on a user.
        private fun <H> answer(message: ErrorMessage) =
            Promise<ErrorDecision, H, Unit>().also { shown.add(message); it.returnValue(ErrorDecision.Handled) }
    },
    object : ErrorMessageProvider {
        // The body is the error's own errorMessage, or an empty string when that is null.
        override fun <I, O> getErrorMessage(error: I): Promise<ErrorMessage, O, Unit>
                where I : Exception, I : Handleable, I : ErrorMessaging, O : Exception, O : Handleable, O : ErrorMessaging =
            Promise<ErrorMessage, O, Unit>().also { it.returnValue(ErrorMessage("Fejl", error.errorMessage ?: "")) }
    }
)
