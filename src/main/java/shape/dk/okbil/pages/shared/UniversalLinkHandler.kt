/*
 * Each delegate call is turned into a component call taken from AppComponentFactory, a message
 * dialog, or an activity start. Screen changes go through openScreen, which first brings
 * MainActivity up if another activity is current and then asks rnCoordinator to navigate.
 * Activities are started from the current activity when there is one, and from the application
 * context otherwise. The two card activation callbacks share the one activationDialog slot: the
 * loading dialog is dismissed and replaced by the result dialog, and dismissPotentialDialog closes
 * whichever is held.
 */
package shape.dk.okbil.pages.shared

import android.content.Intent
import android.net.Uri
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import app.dialog.MessageDialog as MessageDialogViewModel
import app.evcharging.EVChargingDialogComponent
import app.components2.EVChargingDialogProvider
import app.parking.flow.AddVehicleActivityHolder
import app.actions2.DeferredAction
import vehicles.AddVehicleFlow
import shape.dk.okbil.components.deep_links.AlertData
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentDelegateInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.ok.android.findtank.business.R
import logging.Logger2
import preferences.PreferenceStore
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.user.sponsor.SponsorSupportSharedPresenterComponent
import shape.dk.okbil.widgets.Screen

/**
 * Carries out what a universal link (deep link, QR/NFC tag, push) asks for, as the delegate of the
 * universal link handling component. A free EV charging link is stored under the FREE_EV_* keys;
 * MainActivity opens the charging popover from them on its next resume.
 */
class UniversalLinkHandler : UniversalLinkHandlingComponentDelegateInterface {

    /**
     * Created on the first EV charging link and then reused by every later one.
     */
    private val evChargingDialogComponent by lazy { EVChargingDialogProvider() as EVChargingDialogComponent }

    /** The dialog shown while a card activation runs, until its result replaces it. */
    private var activationDialog: MessageDialog? = null

    /**
     * Closes the held dialog, loading or result, and clears the slot, so a second call does
     * nothing. Both activation callbacks call it first, so only one activation dialog is held at a
     * time.
     */
    override fun dismissPotentialDialog() {
        activationDialog?.dismiss()
        activationDialog = null
    }

    override fun startEvChargingFlow(globalEvseId: String) {
        evChargingDialogComponent.presentForConnectorUnitId(globalEvseId)
    }

    override fun startFreeEvCharging(chargerId: String, connectorId: Int, powerType: String?) {
        PreferenceStore.putString(FREE_EV_CHARGER_ID_KEY, chargerId)
        PreferenceStore.putInt(FREE_EV_CONNECTOR_ID_KEY, connectorId)
        // A link without a power type removes the stored one, so a value from an earlier link is
        // not read with this charger.
        if (powerType != null) {
            PreferenceStore.putString(FREE_EV_POWER_TYPE_KEY, powerType)
        } else {
            PreferenceStore.remove(FREE_EV_POWER_TYPE_KEY)
        }
        // If MainActivity is already current, nothing is started here, and the stored values wait
        // for its next resume.
        openMainActivity()
    }

    override fun startFlowForManuallyAddingCard() {
        showMessageWithIdentifier(dk.brarono.okbilistkit.entities.messages.Message.Creator.Identifier.addDigitalCardFlow.rawValue)
    }

    override fun showMessageCard(urlStr: String) {
        // The identifier is the last path segment, so a path ending in /offers/summer shows the
        // message "summer". A URL with no path segment returns here and shows nothing.
        val identifier = Uri.parse(urlStr).lastPathSegment ?: return
        showMessageWithIdentifier(identifier)
    }

    override fun startFlowForManuallyAddingPaymentCard() {
        AppComponentFactory.instance.createAddPaymentCardCreator().addPaymentCard(DialogPriority.userInitiated)
    }

    override fun showUrl(urlStr: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)))
    }

    override fun didStartActivatingCard() {
        dismissPotentialDialog()
        val dialog = MessageDialog()
        // No buttons, title or message; startLoading is called before show, so the dialog shows
        // only its loading state.
        val viewModel = MessageDialogViewModel(mutableListOf(), null, false, 0, null, null, false, false)
        viewModel.startLoading()
        dialog.show(viewModel, false, null)
        activationDialog = dialog
    }

    override fun didFinishActivatingCard(alertData: AlertData) {
        dismissPotentialDialog()
        val dialog = MessageDialog()
        // The OK button closes the same dialog it sits in. The flag passed after its label is true
        // only when the severity is ERROR.
        val ok = MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
            override fun execute() {
                dialog.dismiss()
            }
        }, CustomApplication.context.getString(R.string.ok), alertData.severity == AlertData.Severity.ERROR)
        dialog.show(
            MessageDialogViewModel(mutableListOf(ok), ok, alertData.removable, 0, alertData.title, alertData.message, false, true),
            false,
            null
        )
        // The result dialog is kept as well, so a following activation or dismissPotentialDialog
        // closes it.
        activationDialog = dialog
    }

    override fun openAppStorePageForId(id: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
    }

    override fun startFlowForSettingMobilePayAsPreferredPaymentMethod() {
        AppComponentFactory.instance.createMessageDisplay().displayMobilePayMessage(DialogPriority.userInitiated)
    }

    override fun startAddVehicleFlow() {
        val activityHolder = AddVehicleActivityHolder(AppComponentFactory.instance.addVehicle())
        // The flow is built inside the DeferredAction from the holder's own component, so it is
        // created only when the holder runs the action.
        activityHolder.async(DeferredAction { AddVehicleFlow(activityHolder.addVehicleComponent).addVehicle() })
    }

    override fun openMessagesSection() {
        openScreen(Screen.messages)
    }

    override fun openSponsorSupportPopover(sponsorId: Int) {
        SponsorSupportSharedPresenterComponent(AppComponentFactory.instance.sponsorSupportPopoverPage(), sponsorId).present()
    }

    override fun goToScreen(screen: String) {
        // "el-ladning" maps to Screen.ev. Any other name must match a Screen constant's name
        // exactly, case included: "messages" gives Screen.messages. An unknown name is only
        // logged.
        val target = if (screen == SCREEN_EV_CHARGING) Screen.ev else Screen.values().firstOrNull { it.name == screen }
        if (target != null) {
            openScreen(target)
        } else {
            Logger2.log("[UniversalLinkHandler] no screen named $screen")
        }
    }

    override fun selectFilter(filter: MapFilter) {
        openScreen(Screen.findStation)
        // The filter is handed to promotionCache after the map screen has been asked for.
        AppComponentFactory.promotionCache.setMapFilterTo(filter)
    }

    private fun showMessageWithIdentifier(identifier: String) {
        // The message is looked up asynchronously and shown only when a value arrives. If no value
        // arrives, nothing is displayed.
        AppComponentFactory.instance.messagesComponent().messageWithIdentifier(identifier)
            .onMainValue { message -> AppComponentFactory.instance.createMessageDisplay().displayMessage(message) }
    }

    private fun openScreen(screen: Screen) {
        openMainActivity()
        AppComponentFactory.rnCoordinator.navigateTo(screen)
    }

    private fun openMainActivity() {
        // When get() yields null, the check below fails, so MainActivity is started.
        val activity = CustomApplication.currentActivity.get()
        if (activity is MainActivity) return
        // Starting this activity goes through startActivity below, which picks the current
        // activity or the application context.
        startActivity(MainActivity.getIntentContext(CustomApplication.context))
    }

    private fun startActivity(intent: Intent) {
        val activity = CustomApplication.currentActivity.get()
        // When started from an activity, the new one joins that activity's task. Android requires
        // FLAG_ACTIVITY_NEW_TASK for starts from a non-activity context.
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            CustomApplication.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    companion object {
        /**
         * These keys are public because the stored values are read outside this class; renaming
         * one leaves values written under the old name unread.
         */
        const val FREE_EV_CHARGER_ID_KEY = "freeEvChargerId_Key"
        const val FREE_EV_CONNECTOR_ID_KEY = "freeEvConnectorId_Key"
        const val FREE_EV_POWER_TYPE_KEY = "freeEvPowerType_Key"

        private const val SCREEN_EV_CHARGING = "el-ladning"
    }
}
