package app.dialog

import app.popover.DialogCategory

/**
 * Anything carrying a DialogCategory the register can check against.
 */
interface DialogIdentifier {
    val id: DialogCategory
}
