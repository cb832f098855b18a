/*
 * Shows and hides a bottom sheet by following the view model's isCardVisible flag, and binds the
 * sheet's content through that view model. A true flag adds the fragment to the host activity's
 * manager, and a false flag dismisses it. onCreateDialog attaches back-key and show listeners only
 * when a view model is set. onDismiss runs the view model's dismiss callback, detaches the flag
 * listener and clears the flag. onDestroy unregisters the lifecycle observer, and show commits
 * with state loss allowed.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import logging.Logger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.lang.ref.WeakReference

class DaldaTraDialog : BottomSheetDialogFragment() {

  companion object {
    const val requestCode = 0
  }

  var hostActivity: WeakReference<BaseActivity?>? = null

  var viewModel: DaldaTraViewModel? = null

  @JvmField
  var lifecycleObserver: DialogMetadata? = null
  @JvmField
  var observerRegistry: DialogRegistry? = null

  /**
   * Used only when the view model's isDraggable is null.
   */
  @JvmField
  var draggableOverride: Boolean? = null

  /**
   * Whether back and a touch outside may cancel the sheet; read when the sheet is shown.
   */
  @JvmField
  var pendingShow: Boolean = true

  /**
   * Starts at fraction -1F, so the first slide fraction is compared against -1.
   */
  @Suppress("MemberVisibilityCanBePrivate")
  var state: BottomSheetState = BottomSheetState.DefaultState(-1F)

  val stateHistory: MutableList<Int> = mutableListOf()

  var enabled: Boolean = true

  /**
   * Visibility true with the sheet already showing does nothing; visibility false with no sheet
   * showing also does nothing.
   */
  val visibilityListener = object : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
      viewModel?.also { viewModel ->
        viewModel.isCardVisible?.also { ref ->
          when {
            ref.get() -> when (dialog?.isShowing == true) {
              true -> return
              else -> {
                val safeActivity = hostActivity?.get()

                // If the activity is gone or finishing, the flag is reset to false. That change
                // calls this listener again, which finds no sheet showing and stops.
                if (safeActivity != null && !safeActivity.isFinishing) {
                  Logger.info("[DaldaTraDialog] $this show")
                  show(safeActivity.supportFragmentManager, tag)
                } else {
                  ref.set(false)
                }
              }
            }
            else -> {
              when (dialog?.isShowing == true) {
                true -> {
                  // A dismiss that fails with IllegalArgumentException is ignored, and the flag
                  // keeps its false value.
                  try {
                    dismiss()
                  } catch (e: IllegalArgumentException) {
                    // no op
                  }
                }
                false -> {}
              }
            }
          }
        }
      }
    }
  }

  /**
   * Dismissal uses dismissAllowingStateLoss, so it is allowed after the host has saved its state.
   */
  override fun dismiss() = super.dismissAllowingStateLoss()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    Logger.info("[DaldaTraDialog] $this onCreateDialog")
    // Without a view model the plain dialog is returned, with no key or show listener.
    return viewModel?.let {
      (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        setOnKeyListener(BackKeyListener(it))
        setOnShowListener(BottomSheetShowListener(this, this@DaldaTraDialog, it))
      }
    } ?: super.onCreateDialog(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Logger.info("[DaldaTraDialog] $this onCreateView")
    // Without a view model, an empty layout is inflated so the sheet still has a root view.
    val viewModel = viewModel ?: return DataBindingUtil.inflate<ViewDataBinding>(
      inflater,
      R.layout.card_popover_empty,
      container,
      false
    ).root
    return viewModel.bindView(inflater, container)
  }

  override fun onDestroy() {
    lifecycleObserver?.also { observer ->
      observerRegistry?.unregister(observer)
    }

    super.onDestroy()
  }


  override fun onDismiss(dialog: DialogInterface) {
    Logger.info("[DaldaTraDialog] $this onDismiss")
    viewModel?.also { viewModel ->
      viewModel.onDismissCallback?.invoke()
      // The listener is removed before the flag is cleared, so setting it to false does not call
      // back into this dialog while it is being dismissed.
      viewModel.isCardVisible.removeOnPropertyChangedCallback(visibilityListener)

      if (viewModel.isCardVisible.get()) {
        viewModel.isCardVisible.set(false)
      }
    }

    super.onDismiss(dialog)
  }

  /**
   * If the manager throws IllegalStateException, the error is logged and the sheet is not added.
   */
  override fun show(manager: FragmentManager, tag: String?) {
    try {
      with(manager.beginTransaction()) {
        add(this@DaldaTraDialog, tag)
        commitAllowingStateLoss()
      }
    } catch (e: IllegalStateException) {
      Logger.error("IllegalStateException $e")
    }
  }


}
