/*
 * Contract for prioritized popover dialogs that can be presented, dismissed and reset, with an
 * optional completion promise and dismiss callback.
 */
package app.dialog

import navigation.DialogCategory
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

interface PopoverDialog {

    val completion: Promise<Unit, Exception, Unit>?
    fun resetState()
    val priority: DialogPriority
    var onDismissCallback: (() -> Unit)?
    fun present()
    fun dismiss()
    val id: DialogCategory
}
