/*
 * Button action that only closes the dialog held by the given presenter.
 */
package app.pages

import app.dialog.MessageDialog.ButtonViewModel
import app.ui.DialogPresenter

class DismissAction(private val controller: DialogPresenter) : ButtonViewModel.Action {
    override fun execute() {
        controller.dismiss()
    }
}
