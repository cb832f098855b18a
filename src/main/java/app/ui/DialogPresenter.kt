package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.bootstrap.AppState
import app.dialog.BaseDialogItem
import app.dialog.DialogIdentifier
import app.dialog.DialogMetadata
import app.dialog.DialogRegister
import app.dialog.MessageDialog
import app.ui2.ActivityInitializer
import app.util.date.ObserverKey
import dk.brarono.okarrivalkit.BR
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import services.ServiceLocator

/**
 * Shows one message dialog or dialog item at a time over the current activity. Without a usable
 * activity the dialog waits in AppState.sessionCache until the next activity is created. Open
 * dialogs are registered with the card service while they are on screen.
 */
open class DialogPresenter {

    private var dialog: Dialog? = null
    private var metadata: DialogMetadata? = null
    private var pendingKey: ObserverKey? = null
    private var closeListener: ((DialogPresenter) -> Unit)? = null

    /** Shows a message dialog; closeListener runs once when it goes away (cancel or dismiss). */
    fun show(dialog: MessageDialog, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) {
        this.closeListener = closeListener
        val activity = usableActivity()
        if (activity != null) {
            showMessageDialog(activity, dialog, ServiceLocator.getCardService(), closable)
        } else {
            defer(MessageDialogActivityCallback(this, dialog, closable))
        }
    }

    fun showMessage(dialog: MessageDialog, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) =
        show(dialog, closable, closeListener)

    fun showMessageDialog(dialog: MessageDialog, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) =
        show(dialog, closable, closeListener)

    /** Shows a dialog item (a club or validation card) with its own layout. */
    fun show(item: BaseDialogItem<*>, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) {
        this.closeListener = closeListener
        val activity = usableActivity()
        if (activity != null) {
            showDaldaTraDialog(activity, item, ServiceLocator.getCardService(), closable, null)
        } else {
            defer(DaldaTraActivityCallback(this, item, closable, null))
        }
    }

    fun showItem(item: BaseDialogItem<*>, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) =
        show(item, closable, closeListener)

    fun showClubDialog(item: BaseDialogItem<*>, closable: Boolean, closeListener: ((DialogPresenter) -> Unit)?) =
        show(item, closable, closeListener)

    /** Shows the view model's layout; a cancel runs the dismiss button's action. */
    fun showMessageDialog(activity: BaseActivity, viewModel: MessageDialog, register: DialogRegister, cancelOnTouchOutside: Boolean) {
        val content = viewModel.bindView(activity.layoutInflater, null)
        val shown = present(activity, content, viewModel, register, cancelOnTouchOutside, null)
        shown.setCancelable(viewModel.isCancelable)
        shown.setOnCancelListener(MessageDialogCancelListener(viewModel))
    }

    /** Shows the item's layout bound to the item; a cancel is passed on as a dismiss. */
    fun showDaldaTraDialog(
        activity: BaseActivity,
        item: BaseDialogItem<*>,
        register: DialogRegister,
        cancelOnTouchOutside: Boolean,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        val binding: ViewDataBinding = DataBindingUtil.inflate(item.inflater, item.layoutRes, null, false)
        binding.setVariable(BR.viewModel, item)
        binding.executePendingBindings()
        val once = dismissListener?.let { listener ->
            var fired = false
            DialogInterface.OnDismissListener { d -> if (!fired) { fired = true; listener.onDismiss(d) } }
        }
        val shown = present(activity, binding.root, item, register, cancelOnTouchOutside, once)
        if (once != null) {
            shown.setOnCancelListener(CancelDismissForwarder(once))
        }
    }

    /** Whether a dialog of this presenter is on screen. */
    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Closes the dialog on screen, or drops the one still waiting for an activity. */
    fun dismiss() {
        pendingKey?.let { AppState.sessionCache.remove(it) }
        pendingKey = null
        val current = dialog ?: return
        dialog = null
        if (current.isShowing) {
            current.dismiss()
        } else {
            closed(current)
        }
    }

    private fun present(
        activity: BaseActivity,
        content: View,
        identifier: DialogIdentifier,
        register: DialogRegister,
        cancelOnTouchOutside: Boolean,
        dismissListener: DialogInterface.OnDismissListener?
    ): Dialog {
        // One dialog per presenter: a second show replaces the first, without running the close
        // listener that the new show has just set.
        dialog?.let { previous ->
            dialog = null
            previous.setOnDismissListener(null)
            previous.dismiss()
            metadata?.let { register.unregister(it) }
            metadata = null
        }
        pendingKey?.let { AppState.sessionCache.remove(it) }
        pendingKey = null
        val shown = Dialog(activity)
        shown.setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shown.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        shown.setCanceledOnTouchOutside(cancelOnTouchOutside)
        val info = DialogMetadata(shown, activity, identifier, null)
        metadata = info
        shown.setOnDismissListener { closing ->
            if (dialog === closing) dialog = null
            dismissListener?.onDismiss(closing)
            closed(shown, register)
        }
        dialog = shown
        register.register(info)
        shown.show()
        return shown
    }

    private fun closed(closing: Dialog, register: DialogRegister = ServiceLocator.getCardService()) {
        metadata?.takeIf { it.dialog === closing }?.let {
            register.unregister(it)
            metadata = null
        }
        val listener = closeListener
        closeListener = null
        listener?.invoke(this)
    }

    private fun usableActivity(): BaseActivity? {
        val activity = AppState.currentActivity.get() ?: return null
        return if (activity.isFinishing || activity.isDestroyed) null else activity
    }

    private fun defer(initializer: ActivityInitializer) {
        pendingKey?.let { AppState.sessionCache.remove(it) }
        val key = ObserverKey()
        pendingKey = key
        AppState.sessionCache[key] = initializer
    }
}
