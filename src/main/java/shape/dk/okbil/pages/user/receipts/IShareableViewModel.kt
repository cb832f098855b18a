package shape.dk.okbil.pages.user.receipts

import android.view.View
import androidx.databinding.ObservableBoolean

/**
 * A receipt that can be shared: the share card shows while showShareSection is set, and its button
 * calls shareButtonPressed.
 */
interface IShareableViewModel {
    val showShareSection: ObservableBoolean

    fun shareButtonPressed(view: View)
}
