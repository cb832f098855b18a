/*
 * Hides the soft keyboard. It prefers the focused view of the weakly referenced dialog and
 * otherwise uses the current activity's focused window.
 */
package app.dialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.bootstrap.AppState
import java.lang.ref.WeakReference

class KeyboardHider: KeyboardHandler {

    var dialogRef: WeakReference<DaldaTraDialog>? = null

    override fun hideKeyboard(clearFocus: Boolean) {
        val focus = dialogRef?.get()?.dialog?.currentFocus
        if (focus != null) {
            val imm: InputMethodManager =
                focus.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        } else {
            val imm = AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Returns early without hiding anything when no current activity is held.
            val activity = AppState.currentActivity.get() ?: return
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
        // Only the dialog's focused view can be cleared, so the activity fallback leaves focus
        // unchanged.
        if (clearFocus)
            focus?.clearFocus()

    }


}
