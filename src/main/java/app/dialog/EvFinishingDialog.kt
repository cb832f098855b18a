/*
 * Holds the display state for an EV finishing dialog. Title, body, action text, subtitle, icon and
 * close-button choice are wrapped in observable fields for data binding, the icon defaults to a
 * cable drawable, and the callbacks carry dismiss and action handling.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.databinding.DialogHeaderBinding
import navigation.DialogCategory
import dk.brarono.okarrivalkit.R

class EvFinishingDialog(
    val isLoading: ObservableBoolean = ObservableBoolean(false),
    title: String? = "",
    body: String? = "",
    actionText: String? = "",
    subtitle: String? = "",
    iconRes: Int = R.drawable.kort_ikon_replace_cable,
    var onDismiss: (() -> Unit) = {},
    var onAction: (() -> Unit) = {},
    showCloseButton: Boolean = false
) : BaseDialogItem<DialogHeaderBinding>(R.layout.ev_finishing_dialog) {

    override val id: DialogCategory = DialogCategory.BradaRa

    // Taken from the current activity at construction, so an activity must be held then or
    // construction throws.
    override val inflater: LayoutInflater = AppState.currentActivity.get()!!.layoutInflater

    val title: ObservableField<String> = ObservableField(title)
    val actionText = ObservableField(actionText)
    val body = ObservableField(body)
    val subtitle = ObservableField(subtitle)
    var iconRes = ObservableField(iconRes)
    val isHeaderVisible: ObservableBoolean = ObservableBoolean(true)
    // Resolved once at construction from the app context's white color resource.
    val textColor = ObservableField(
        AppState.appContext.resources.getColor(R.color.white)
    )
    var showCloseButton = ObservableField(showCloseButton)

}
