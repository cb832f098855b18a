/*
 * Function object that shows a confirmation dialog with a cancel button and a call button. The
 * call button runs CallAction with the stored phone number and the activity passed in; the builder
 * argument is not used.
 */
package app.pages

import androidx.appcompat.app.AlertDialog
import app.dialog.MessageDialog
import app.dialog.MessageDialog.ButtonViewModel
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import shape.dk.okbil.CustomApplication

class ShowCallDialog(private val state: PhoneNumber) :
    (AlertDialog.Builder?, BaseActivity) -> Unit {

    override fun invoke(builder: AlertDialog.Builder?, baseActivity: BaseActivity) {
        // This one presenter shows the dialog and is also given to both actions, so either button
        // dismisses the dialog it opened.
        val messageDialog = app.ui.DialogPresenter()
        // Button labels come from the application context, while the two dialog texts come from
        // the activity.
        messageDialog.show(
            MessageDialog(
                mutableListOf<ButtonViewModel>(
                    ButtonViewModel(
                        DismissAction(
                            messageDialog
                        ), CustomApplication.context.getString(R.string.cancel), false),
                    ButtonViewModel(
                        CallAction(
                            baseActivity,
                            state,
                            messageDialog
                        ), CustomApplication.context.getString(R.string.call), false)
                ),
                null,
                false,
                0,
                baseActivity.getString(R.string.call_ok) ,
                baseActivity.getString(R.string.are_you_sure),
                true,
                true
            ), false, null
        )
    }
}
