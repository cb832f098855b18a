/*
 * Builds alert dialogs that stay registered with the card service while shown: show wraps the
 * dialog in metadata with an Undefined category and registers it, and the dismiss listener set at
 * construction logs the dismissal and unregisters that metadata.
 */
package shape.dk.okbil.library

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogIdentifier
import app.dialog.DialogMetadata
import navigation.DialogCategory
import logging.Logger2
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import services.ServiceLocator
import java.util.UUID

/**
 * Safe Alert Dialog Builder handles alert dialogs in a safe manner.
 *
 * @param baseActivity the [BaseActivity] containing the [AlertDialog].
 */
class SafeAlertDialogBuilder(private val baseActivity: BaseActivity) : AlertDialog.Builder(baseActivity) {

    private val dismissListener = DialogInterface.OnDismissListener {
        Logger2.e("[DaldaTraDialog] $it")
        // dialogMetadata stays null until show has run, so a dismissal before that unregisters
        // nothing.
        dialogMetadata?.let(ServiceLocator.getCardService()::unregister)
    }

    var dialogMetadata: DialogMetadata? = null
    val id = UUID.randomUUID().toString()

    init {
        // A later setOnDismissListener call on this builder replaces this listener, and the dialog
        // then stays registered after dismissal.
        setOnDismissListener(dismissListener)
    }

    override fun show(): AlertDialog {
        val dialog = super.show()
        DialogMetadata(dialog, baseActivity, object : DialogIdentifier {
            override val id: DialogCategory = DialogCategory.Undefined
        }, null).let {
            dialogMetadata = it
            ServiceLocator.getCardService().register(it)
            return dialog
        }
    }
}
