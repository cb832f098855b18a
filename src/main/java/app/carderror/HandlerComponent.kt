package app.carderror

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageHandler
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise

class HandlerComponent : dk.brarono.componentkit2.Component(),
        ErrorMessageHandler {


    override fun <HandleableException> createWithActions(actions: List<ComponentDecision>, message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // The dialog offering the decisions is shown on the main thread. The returned promise is
        // settled by the button the user picks, not here.
        ComponentKit.getMainExecutor().execute(DecisionDialogRunnable(actions, message, promise))

        return promise
    }

    override fun <HandleableException> createWithMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // Differs from createMessage only in the mode passed to ErrorDialogPerformer: 0 is the
        // error dialog.
        async(ErrorDialogPerformer(message, promise, 0))

        return promise
    }

    override fun <HandleableException> createMessage(message: ErrorMessage): Promise<ErrorDecision, HandleableException, Unit>
            where HandleableException : java.lang.Exception,
                  HandleableException : Handleable,
                  HandleableException : ErrorMessaging {
        val promise = Promise<ErrorDecision, HandleableException, Unit>()
        // Mode 1 (the cancel/retry dialog) is the only difference from createWithMessage. Keep the
        // two in step when changing either.
        async(ErrorDialogPerformer(message, promise, 1))

        return promise
    }
}
