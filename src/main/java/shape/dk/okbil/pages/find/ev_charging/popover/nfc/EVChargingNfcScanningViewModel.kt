/*
 * Reads NFC-A tags in reader mode and hands the URI of each tag's first NDEF record to onUrl.
 * Reader mode runs only while two flags hold: the dialog has resumed the card and the lifecycle
 * has started the popover. Whichever of these arrives second enables it, and either pause or stop
 * disables it. Construction fails when the device has no NFC adapter or NFC is turned off.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.nfc

import android.net.Uri
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.view.View
import androidx.databinding.ObservableBoolean
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationElement

class EVChargingNfcScanningViewModel(
        private val onUrl: (Uri) -> Unit,
        private val onManualInputClick: () -> Unit
) : DaldaTraViewModel.CardItem, NavigationElement {

    /**
     * Resolved once at construction; requireNotNull throws IllegalArgumentException if there is no
     * adapter or it is disabled.
     */
    private val nfcAdapter = requireEnabledNfcAdapter()
    override val navigationIdentifier: String = EVChargingNfcScanningViewModel::class.java.name

    private var cardItemResumed = false

    fun onCardItemPause() {
        cardItemResumed = false
        disableNfcForegroundDispatch()
    }

    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?,
                                  keyboardHandler: KeyboardHandler?,
                                  bottomSheetState: BottomSheetState?) {
        cardItemResumed = true
        setUpPopoverHeader(headerViewModel)
        if (popoverStarted) {
            enableNfcForegroundDispatch()
        }
    }

    fun onManualInputClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onManualInputClick.invoke()
    }

    private var popoverStarted: Boolean = false
    fun onPopoverStart() {
        popoverStarted = true
        if (cardItemResumed) {
            enableNfcForegroundDispatch()
        }
    }

    fun onPopoverStop() {
        popoverStarted = false
        disableNfcForegroundDispatch()
    }

    private fun enableNfcForegroundDispatch() {
        // With no current activity, reader mode is silently not enabled, and in the method below
        // not disabled.
        val activity = AppState.currentActivity.get() ?: return
        nfcAdapter.enableReaderMode(
                activity,
                { tag -> onNfcUriScan(tag) },
                NfcAdapter.FLAG_READER_NFC_A,
                null)
    }

    private fun disableNfcForegroundDispatch() {
        val activity = AppState.currentActivity.get() ?: return
        nfcAdapter.disableReaderMode(activity)
    }

    private fun onNfcUriScan(tag: Tag) {
        // A non-NDEF tag gives a null Ndef and an empty tag a null cached message, so nothing is
        // reported; only the first record is read.
        val firstUrlRecord: NdefRecord? = Ndef.get(tag)?.cachedNdefMessage?.records?.get(0)
        if (firstUrlRecord != null) {
            // toUri returns null for a record that holds no URI, and such a tag is ignored.
            onNfcUriScan(firstUrlRecord.toUri() ?: return)
        }
    }

    private fun onNfcUriScan(uri: Uri) {
        onUrl(uri)
    }


    private fun setUpPopoverHeader(headerViewModel: InfoPopoverViewModel?) {
        if (headerViewModel == null) return

        headerViewModel.apply {
            // The header's stepIndex is given the NFC icon drawable id.
            stepIndex.set(R.drawable.ev_icon_nfc)
        }
    }

    override val isCardItemIntermediate: Boolean = false

    /**
     * This card never consumes back presses.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override fun onDialogState(dialogState: BottomSheetState) = Unit

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) = Unit

    companion object {
        private fun requireEnabledNfcAdapter(): NfcAdapter {
            return requireNotNull(NfcAdapter.getDefaultAdapter(AppState.appContext)
                    ?.takeIf(NfcAdapter::isEnabled)) {
                "Nfc enabled is required to use this ViewModel, check availability beforehand"
            }
        }
    }
}
