package app.pages

import app.dialog.MessageDialog.ButtonViewModel
import app.dialog.MessageDialog

/**
 * Button action that only closes the given dialog and reports nothing.
 */
class DismissAction(private val controller: MessageDialog) : ButtonViewModel.Action {
    override fun execute() {
        controller.dismiss()
    }
}
