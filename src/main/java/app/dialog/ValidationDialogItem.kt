/*
 * Dialog item for the dialog_validation layout that exposes title, body, button caption and icon
 * as observable fields, with do-nothing callbacks unless others are passed.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import navigation.DialogCategory
import app.databinding.DialogHeaderBinding
import dk.brarono.okarrivalkit.R

class ValidationDialogItem(
  val isLoading: ObservableBoolean = ObservableBoolean(false),
  title: String? = "",
  body: String = "",
  buttonCaption: String? = "",
  iconResId: Int = 0,
  var onDismiss: () -> Unit = DefaultDismissAction,
  var onAction: () -> Unit = DefaultActionCallback
) : BaseDialogItem<DialogHeaderBinding>(R.layout.dialog_validation) {

  val title: ObservableField<String?> = ObservableField(title)
  val body: ObservableField<String?> = ObservableField(body)
  val buttonCaption: ObservableField<String?> = ObservableField(buttonCaption)
  var iconResId: ObservableField<Int?> = ObservableField(iconResId)

  override val id: DialogCategory = DialogCategory.BradaRa

  /**
   * Taken from the current activity at construction; an empty activity reference makes the !!
   * throw.
   */
  override val inflater: LayoutInflater = AppState.currentActivity.get()!!.layoutInflater
  /**
   * Starts enabled; binding code can turn it off to block the action.
   */
  val actionEnabled: ObservableBoolean = ObservableBoolean(true)
  /**
   * Resolved once from the application context when the item is created.
   */
  val iconTint: ObservableField<Int?> = ObservableField(AppState.appContext.resources.getColor(R.color.white))

  /**
   * Default handler that does nothing; used when the caller passes no dismiss callback.
   */
  object DefaultDismissAction : () -> Unit {
    override fun invoke() = Unit
  }

  object DefaultActionCallback : () -> Unit {
    override fun invoke() = Unit
  }

}
