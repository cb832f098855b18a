/*
 * Call button action. It reports two phone actions to PaymentComponent, Call and then Dial, opens
 * the system dialer with the stored number, and dismisses the dialog through its presenter.
 */
package app.pages

import android.content.Intent
import android.net.Uri
import app.dialog.MessageDialog.ButtonViewModel
import app.parking.payment2.PaymentComponent
import app.ui.DialogPresenter
import dk.brarono.sharedapplication.ui.activities.BaseActivity

class CallAction(
    private val activity: BaseActivity,
    private val state: PhoneNumber,
    private val controller: DialogPresenter
) : ButtonViewModel.Action {
    override fun execute() {
        PaymentComponent
            .sendAction(PaymentComponent.Action.PhoneAction(PaymentComponent.Action.ReceiptKind.Call))
        PaymentComponent
            .sendAction(PaymentComponent.Action.PhoneAction(PaymentComponent.Action.ReceiptKind.Dial))
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + state.phoneNumber)))
        controller.dismiss()
    }
}
