/*
 * Holds the display state for a deep-link dialog. The constructor values are wrapped in observable
 * fields and flags that a data-bound layout can read and update, and the two callbacks carry
 * dismiss and action handling.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.databinding.DialogHeaderBinding
import navigation.DialogCategory
import dk.brarono.okarrivalkit.R

class DeepLinkDialog (
    val isLoading: ObservableBoolean = ObservableBoolean(false),
    title: String? = "",
    body: String = "",
    primaryText: String? = "",
    color: Int = 0,
    var onDismiss: (() -> Unit) = {},
    var onAction: (() -> Unit) = {},
) : BaseDialogItem<DialogHeaderBinding>(R.layout.dialog_deeplink) {

    override val id: DialogCategory = DialogCategory.BradaRa

    // Taken from the current activity at construction, so an activity must be held then or
    // construction throws.
    override val inflater: LayoutInflater = AppState.currentActivity.get()!!.layoutInflater

    val title: ObservableField<String> = ObservableField(title)
    val primaryText = ObservableField(primaryText)
    val body = ObservableField(body)
    val isHeaderVisible: ObservableBoolean = ObservableBoolean(true)
    val color = ObservableField(color)
    val textColor = ObservableField(
        AppState.appContext.resources.getColor(R.color.white)
    )

}
