/*
 * Callback contract through which bottom sheet state changes are reported.
 */
package app.dialog

import dk.brarono.sharedapplication.ui.dialog.BottomSheetState

interface DialogStateListener {
    fun onDialogState(state: BottomSheetState)
}
