/*
 * Shows a QR camera card and forwards each scanned URI to onUrl, or a manual input request to
 * onManualInputClick. The card is its own LifecycleOwner. Its state reaches RESUMED only when the
 * card is resumed, the popover is started and camera permission is granted, and each of these
 * three paths checks the other two. Pause or stop drops it back to CREATED and turns the torch
 * off. Permission is checked on each resume and, when missing, requested through the current
 * activity with a one-shot result listener. A denial shows a dialog that can open the app's system
 * settings.
 */
package shape.dk.okbil.pages.find.ev_charging.popover.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.bootstrap.AppState
import app.dialog.MessageDialog
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.util.date.ObserverKey
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationElement

class EVChargingQrCameraViewModel(
        private val onUrl: (Uri) -> Unit,
        private val onManualInputClick: () -> Unit
) : DaldaTraViewModel.CardItem, NavigationElement, LifecycleOwner {
    override val navigationIdentifier: String = EVChargingQrCameraViewModel::class.java.name

    /**
     * The registry starts in INITIALIZED, so observers of lifecycle stay inactive until the first
     * transition.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    private var cardItemResumed = false
    private var cameraPermissionGranted = false

    val torchEnabled = ObservableBoolean()

    fun onTorchButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Flips the flag; pause and stop reset it to false so the torch is off whenever the card
        // is not in use.
        torchEnabled.set(!torchEnabled.get())
    }

    fun onQrCodeScan(url: Uri) {
        onUrl(url)
    }

    fun onManualInputClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onManualInputClick.invoke()
    }

    fun onCardItemPause() {
        cardItemResumed = false
        torchEnabled.set(false)
        // Moving from RESUMED to CREATED makes the registry dispatch ON_PAUSE and then ON_STOP to
        // its observers.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?,
                                  keyboardHandler: KeyboardHandler?,
                                  bottomSheetState: BottomSheetState?) {
        cardItemResumed = true
        // Example: on the first resume cameraPermissionGranted is still false, so the state is
        // raised later by checkCameraPermission once the grant is seen.
        if(popoverStarted && cameraPermissionGranted){
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
        setUpPopoverHeader(headerViewModel)
        checkCameraPermission()
    }

    private var popoverStarted: Boolean = false
    fun onPopoverStart() {
        popoverStarted = true
        if(cardItemResumed && cameraPermissionGranted){
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    fun onPopoverStop() {
        popoverStarted = false
        torchEnabled.set(false)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    private fun checkCameraPermission() {
        // Permissions are granted at install before API 23, so a runtime request is made only on
        // newer versions; below that a missing grant is left alone.
        if(ContextCompat.checkSelfPermission(AppState.appContext, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED){
            handleCameraPermissionGranted()
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestCameraPermission()
        }
    }

    private fun handleCameraPermissionGranted() {
        cameraPermissionGranted = true
        if(cardItemResumed && popoverStarted){
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    private fun handleCameraPermissionDenied() {
        // The negative button is listed before the positive one; the settings button dismisses the
        // dialog after launching the settings screen.
        val dialog = MessageDialog()
        val positiveButtonViewModel = MessageDialogViewModel.ButtonViewModel(
                object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        openAppSettings()
                        dialog.dismiss()
                    }
                }, "Åbn indstillinger", false)
        val negativeButtonViewModel = MessageDialogViewModel.ButtonViewModel(
                object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        dialog.dismiss()
                    }
                }, "Annuller", false)
        dialog.show(
                MessageDialogViewModel(
                        mutableListOf(negativeButtonViewModel, positiveButtonViewModel),
                        null,
                        true,
                        0,
                        "Fejl",
                        "Kameratilladelse er påkrævet for at scanne QR kode",
                        true,
                        true),
                false,
                null)
    }

    private fun setUpPopoverHeader(headerViewModel: InfoPopoverViewModel?) {
        if (headerViewModel == null) return

        headerViewModel.apply {
            stepIndex.set(R.drawable.ev_icon_qr)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestCameraPermission() {
        // Without a current activity the permission is neither requested nor reported, and the
        // lifecycle is not raised to RESUMED.
        val baseActivity: BaseActivity = AppState.currentActivity.get() ?: return
        val observerKey = ObserverKey()
        // Results with another request code are ignored and leave the listener registered. The
        // matching result removes the listener first, so it fires once per request. An empty
        // grantResults, as when the request is interrupted, counts as a denial.
        baseActivity.addOnRequestPermissionsResultListener(observerKey) { requestCode, _, grantResults ->
            if(requestCode != CAMERA_PERMISSION_REQUEST_CODE) return@addOnRequestPermissionsResultListener
            baseActivity.removeOnRequestPermissionResultListener(observerKey)
            if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                handleCameraPermissionGranted()
            }
            else{
                handleCameraPermissionDenied()
            }
        }
        baseActivity.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
        )
    }

    private fun openAppSettings() {
        val activity: Activity = AppState.currentActivity.get() ?: return
        val appSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A package URI for this app makes the settings intent open this app's details page,
            // where the camera permission can be turned on.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        ContextCompat.startActivity(activity, appSettingsIntent, null)
    }

    override val isCardItemIntermediate: Boolean = false

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override fun onDialogState(dialogState: BottomSheetState) = Unit

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) = Unit

    companion object {
        /**
         * Identifies this card's permission request among the results delivered to the activity's
         * listeners.
         */
        private const val CAMERA_PERMISSION_REQUEST_CODE = 8342
    }
}
