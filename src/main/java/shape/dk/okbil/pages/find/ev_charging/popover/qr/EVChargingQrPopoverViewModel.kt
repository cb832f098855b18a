package shape.dk.okbil.pages.find.ev_charging.popover.qr

import android.net.Uri
import app.links.DeepLinkResolver
import dk.ok.android.findtank.business.BR
import shape.dk.okbil.components.deep_links.InAppLinkHandlingComponent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.di.AppComponentFactory
import navigation.DialogCategory
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * Popover: showing the scanning qr camera and manual input
 */
class EVChargingQrPopoverViewModel(
        private val onConnectorUnitId: (String) -> Unit
) : DaldaTraViewModel() {
    /**
     * Reads the scanned Branch link's globalEvseId (AppComponentFactory holds no link resolver; the
     * first commit read it through a member that is the receipt component there).
     */
    private val deepLinkResolver: DeepLinkResolver by lazy { InAppLinkHandlingComponent() }


    override val id: DialogCategory = DialogCategory.EvQrScanningPopover

    // Scanning QR Code
    private val cameraViewModel: EVChargingQrCameraViewModel = EVChargingQrCameraViewModel(::onUrl, ::switchToManualInput)
    // or manual input
    private val manualInputViewModel: EVChargingQrManualInputViewModel = EVChargingQrManualInputViewModel(onConnectorUnitId = {
        onConnectorUnitId.invoke(it)
        dismiss()
    })

    private var waitingForUrlProcessing: Boolean = false

    private fun onUrl(url: Uri) {
        Logger2.log("[QR/NFC] $waitingForUrlProcessing on $url")
        // Do not process more than one url at a time.
        if (waitingForUrlProcessing) return

        waitingForUrlProcessing = true


        deepLinkResolver
                .resolve(url)
                .onMainValue { globalEvseId ->
                    dismiss()
                    onConnectorUnitId.invoke(globalEvseId)
                }.onMainError {
                    waitingForUrlProcessing = false
                }

    }

    private fun switchToManualInput() {
        // When the user switches to manual input, the camera is stopped
        cameraViewModel.onCardItemPause()
        push(manualInputViewModel, true)
    }

    init {
        with(daldaTraHeaderViewModel) {
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(false)
            primaryEnabled.set(false)
            secondaryEnabled.set(false)

            closeVisible.set(false)
            buttonVisible.set(false)
        }

        // The camera page is pushed first, so the popover opens on scanning.
        push(cameraViewModel, false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The camera starts and stops with the popover's lifecycle.
        cameraViewModel.onPopoverStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        cameraViewModel.onPopoverStop()
    }

    override val itemViewSelector: OnItemBind<Any> get() = OnItemBind { itemBinding, _, item ->
        if (item is EVChargingQrCameraViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_page_ev_qr_camera)
        } else if (item is EVChargingQrManualInputViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_page_ev_qr_manual_input)
        }
    }
}
