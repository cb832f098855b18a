/*
 * Hosts a dialog that gets a charger's connector unit id, either from a scanned NFC link or from
 * typed input, and passes it to the caller's callback. The NFC card hands each URI to onUrl, which
 * resolves it through the deep link resolver. A resolved id is reported and the dialog dismissed,
 * while a resolution error lets the next scan through. The manual input card reports its id
 * directly. Start and stop lifecycle events go to the scanning card so it reads tags only while
 * the dialog is started, and itemViewSelector binds each pushed card to its layout.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.nfc

import android.net.Uri
import app.links.DeepLinkResolver
import dk.ok.android.findtank.business.BR
import shape.dk.okbil.components.deep_links.InAppLinkHandlingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import navigation.DialogCategory
import app.di.AppComponentFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrManualInputViewModel

class EVChargingNfcPopoverViewModel(private val onConnectorUnitId: (String) -> Unit) : DaldaTraViewModel() {
    /**
     * Reads the scanned Branch link's globalEvseId (AppComponentFactory holds no link resolver; the
     * first commit read it through a member that is the receipt component there).
     */
    private val deepLinkResolver: DeepLinkResolver by lazy { InAppLinkHandlingComponent() }

    override val id = DialogCategory.EvQrScanningPopover
    private val scanningViewModel = EVChargingNfcScanningViewModel(this::onUrl, this::switchToManualInput)
    private val manualInputViewModel = EVChargingQrManualInputViewModel(this::onConnectorUnitId)

    init {
        daldaTraHeaderViewModel.apply {
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(false)
            primaryEnabled.set(false)
            secondaryEnabled.set(false)
            closeVisible.set(false)
            buttonVisible.set(false)
        }

        // The scanning card is the first card shown; constructing it throws when NFC is missing or
        // disabled, so this view model cannot be created without an enabled adapter.
        push(scanningViewModel, false)
    }

    private fun onUrl(url: Uri) {
        Logger2.log("[QR/NFC] on $url")
                // Reader mode can report a tag more than once, so while a resolve is pending,
                // later URIs are dropped. The flag is cleared only on error, because success
                // dismisses the dialog.
                if (waitingForUrlProcessing) return
        waitingForUrlProcessing = true
        deepLinkResolver
                .resolve(url)
                .onMainValue { globalEvseId ->
                    onConnectorUnitId.invoke(globalEvseId)
                    dismiss()
                }
                .onMainError { waitingForUrlProcessing = false }
    }

    private fun onConnectorUnitId(connectorUnitId: String) {
        onConnectorUnitId.invoke(connectorUnitId)
        dismiss()
    }

    private fun switchToManualInput() {
        // Pausing the scanning card turns off NFC reader mode before the manual input card covers
        // it.
        scanningViewModel.onCardItemPause()
        push(manualInputViewModel, true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        scanningViewModel.onPopoverStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        scanningViewModel.onPopoverStop()
    }

    override val itemViewSelector: OnItemBind<Any> get() {
        return OnItemBind<Any> { itemBinding, _, item ->
            when (item) {
            is EVChargingNfcScanningViewModel ->
                    itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_page_ev_nfc_scanning)
            is EVChargingQrManualInputViewModel ->
                    itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_page_ev_qr_manual_input)
            }
        }
    }

    private var waitingForUrlProcessing: Boolean = false
}
