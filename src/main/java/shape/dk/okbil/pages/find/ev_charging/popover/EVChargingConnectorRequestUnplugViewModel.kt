/*
 * Builds a popup asking the user to unplug, with its texts taken from string resources, and shows
 * it through one MessageDialog that its dismiss callback also closes. Call present() to show the
 * popup. connectorBecameAvailable later turns on the close button and sets the main action.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import app.bootstrap.SharedApplication
import app.dialog.EvFinishingDialog
import app.dialog.MessageDialog

import dk.brarono.okarrivalkit.R

class EVChargingConnectorRequestUnplugViewModel {
    val messageDialog = MessageDialog()
    val viewModel: EvFinishingDialog = EvFinishingDialog(
            title = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_REQUEST_UNPLUG_POPUP_TITLE),
            body = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_REQUEST_UNPLUG_POPUP_BODY),
            actionText = SharedApplication.context.getString(R.string.EV_CHARGING_STATION_REQUEST_UNPLUG_POPUP_START_ACTION),
            subtitle = SharedApplication.context.getString(R.string.CANCEL),
            onDismiss = { messageDialog.dismiss() }
    )


    /**
     * The accept callback runs before the dialog is dismissed, and each call replaces the action
     * set by the previous call.
     */
    fun connectorBecameAvailable(onAcceptPressed: () -> Unit) {
        viewModel.showCloseButton.set(true)
        viewModel.onAction = {
            onAcceptPressed.invoke()
            messageDialog.dismiss()
        }
    }

    fun present() {
        messageDialog.show(viewModel, false) { dialog -> dialog.dismiss() }
    }
}
