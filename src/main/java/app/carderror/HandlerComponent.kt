package app.carderror

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageHandler
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Promise
import ui.async.actions.ComponentTaskPerformer

class HandlerComponent : dk.brarono.componentkit2.Component(),
        ErrorMessageHandler {


    override fun <HandleableException> createWithActions(actions: List<ComponentDecision>, message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // ComponentTaskPerformer gets the decisions and the message on the async work. The
        // returned promise is settled there, not here.
        async(ComponentTaskPerformer(actions, message, promise))

        return promise
    }

    override fun <HandleableException> createWithMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // Differs from createMessage only in the flag passed to ErrorDialogPerformer. This call
        // uses its default.
        async(ErrorDialogPerformer(message, promise))

        return promise
    }

    override fun <HandleableException> createMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // The false flag is the only difference from createWithMessage. Keep the two in step when
        // changing either.
        async(ErrorDialogPerformer(message, promise, false))

        return promise
    }
}
