/*
 * Holds the shared state of a data-bound dialog item: its layout resource, an observable
 * visibility flag, an active flag and an inflater that subclasses supply.
 */
package app.dialog

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import navigation.DialogCategory

@Suppress("unused")
abstract class BaseDialogItem<T : ViewDataBinding>(
  @LayoutRes val layoutRes: Int
) : DialogIdentifier {

  val visible: ObservableField<Boolean> = ObservableField()

  var active: Boolean = true

  abstract val inflater: LayoutInflater

  override val id: DialogCategory = DialogCategory.Undefined

}
