/*
 * Shows the dialog from messageDaldaTraCreator with a MessageViewModel of its message. It hands
 * back a promise that this class only ever completes with null. showMessage posts runShowMessage
 * to the main executor and returns the pending promise at once. The priority argument then picks
 * which creator presents.
 */
package shape.dk.okbil.pages.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.DialogDaldaTraCreator

/**
 * Presents the message held by messageDaldaTraCreator and reports back only once the user
 * dismisses the dialog.
 */
class MessageCardProviderComponent(private val messageDaldaTraCreator: MessageDaldaTraCreator) : Component() {


    fun showMessage(priority: DialogPriority?): Promise<Void?, Exception?, Void?> {

        val response = Promise<Void?, Exception?, Void?>()

        // Presentation is posted rather than run inline, so showMessage can be called from any
        // thread and returns before the dialog appears.
        ComponentKit.getMainExecutor().execute {
            runShowMessage(priority, response)
        }

        return response

    }

    private fun runShowMessage(priority: DialogPriority?, response: Promise<Void?, Exception?, Void?>) {

        val dialog = messageDaldaTraCreator.dialog()

        // The dismiss handler is registered before the dialog is presented. The promise is
        // resolved from this handler only.
        dialog.dismissResponse.onMainResult {

            response.returnValue(null)

        }

        val messageViewModel = MessageViewModel(messageDaldaTraCreator.message)

        // The argument only picks the branch. The dialog path uses the priority stored on
        // messageDaldaTraCreator.
        if (priority == null) {

            val cardsPopoverCreator = DaldaTraCreator(dialog)
            cardsPopoverCreator.createNavigationControllerAndPresent(messageViewModel, true)

        } else {

            val dialogCardsPopoverCreator = DialogDaldaTraCreator(messageDaldaTraCreator.priority, dialog)
            dialogCardsPopoverCreator.createNavigationControllerAndPresent(messageViewModel, true)

        }

    }


}
