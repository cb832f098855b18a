/*
 * Dialog item for the dialog_club layout that exposes title, body, button caption and icon as
 * observable fields, with do-nothing dismiss and action callbacks by default.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import navigation.DialogCategory
import app.databinding.ImageTextBinding
import dk.brarono.okarrivalkit.R

class ClubDialogItem(
  val isLoading: ObservableBoolean = ObservableBoolean(false),
  title: String = "",
  body: String = "",
  buttonCaption: String = "",
  @DrawableRes iconResId: Int = 0,
  var onDismiss: () -> Unit = ClubDismissAction,
  var onAction: () -> Unit = ClubActionCallback
) : BaseDialogItem<ImageTextBinding>(R.layout.dialog_club) {

  val title: ObservableField<String?> = ObservableField(title)
  val body: ObservableField<String?> = ObservableField(body)
  val buttonCaption: ObservableField<String?> = ObservableField(buttonCaption)
  var iconResId: ObservableField<Int?> = ObservableField(iconResId)

  override val id: DialogCategory = DialogCategory.BradaRa

  /**
   * Read once when the item is built, so a current activity must exist then; if the weak reference
   * is empty, the !! throws.
   */
  override val inflater: LayoutInflater = AppState.currentActivity.get()!!.layoutInflater
  val enabled: ObservableBoolean = ObservableBoolean(true)
  /**
   * The white tint is resolved once from the application context at construction, not per display.
   */
  val iconTint: ObservableField<Int?> = ObservableField(AppState.appContext.resources.getColor(R.color.white))

  /**
   * Default handler that does nothing; used when the caller passes no dismiss callback.
   */
  object ClubDismissAction : () -> Unit {
    override fun invoke() = Unit
  }

  object ClubActionCallback : () -> Unit {
    override fun invoke() = Unit
  }

}
