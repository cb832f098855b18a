/*
 * Row model for one email choice: a click marks the row selected, then runs the supplied callback.
 */
package shape.dk.okbil.pages.user.receipts.share

import android.view.View
import androidx.databinding.ObservableBoolean

class ItemReceiptShareEmailViewModel(
        val email: String,
        val onClick: (() -> Unit) = {}
) {
    val selected = ObservableBoolean()
    fun onClick(view: View) {
        selected.set(true)
        onClick.invoke()
    }
}
