/*
 * Hands its view model to the app's dialog queue, first setting its priority and falling back to
 * userInitiated when none was given.
 */
package shape.dk.okbil.library

import app.di.AppComponentFactory
import navigation.DialogCategory
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

/**
 * Card popover creator for dialogs.
 */
class DialogDaldaTraCreator(
        private val dialogPriority: DialogPriority?,
        daldaTraViewModel: DaldaTraViewModel? = null,
        identifier: DialogCategory = DialogCategory.Undefined,
        private val dissmissOnTouchOutside: Boolean = true
) : BaseDaldaTraCreator(daldaTraViewModel, identifier, dissmissOnTouchOutside) {

    constructor(dialogPriority: DialogPriority?, daldaTraViewModel: DaldaTraViewModel? = null) :
            this(dialogPriority, daldaTraViewModel, DialogCategory.Undefined)

    override fun displayDialog() {
        // Does nothing without a view model; the priority is assigned before requestDialog so the
        // queue sees it.
        daldaTraViewModel?.apply {

            priority = dialogPriority ?: DialogPriority.userInitiated

            AppComponentFactory.dialogQueue.requestDialog(this)
        }
    }
}
