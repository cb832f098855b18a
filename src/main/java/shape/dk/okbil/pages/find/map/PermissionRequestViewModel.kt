/*
 * Shows the dialogs that ask the user to turn on GPS or grant location permission, and reacts to
 * the answer. The GPS request builds a fresh MessageDialog with "no thanks" and "open settings"
 * buttons, then watches the GPS state so the dialog closes once GPS is on. The location request
 * reuses the shared messageDialog field: addPermissionListener registers on the current activity
 * before presentLocationRequest shows the dialog. The permission listener removes itself on its
 * first callback and reports a grant, a partial grant or a denial to the location permission
 * component.
 */
package shape.dk.okbil.pages.find.map

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.compose.runtime.internal.StabilityInferred

import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.dialog.MessageDialog

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.sharedapplication.ui.activities.BaseActivity


import logging.Logger2

import app.util.date.ObserverKey

import preferences.PreferenceStore

import java.util.ArrayList

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.permissions.PermissionMessageDialogViewModel

import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.MessageDialog.ButtonViewModel

@StabilityInferred(parameters = 0)
class PermissionRequestViewModel : PermissionRequestInterface, Component() {
    /**
     * Preference key read by both the positive button label and its action. Nothing in this class
     * writes it, so once it is true the dialog switches from requesting permission to opening the
     * app's settings.
     */
    private val NOT_ALLOWED_TO_ASK = "allowedToAsk"
    private val locationPermissionComponent = AppComponentFactory.instance.locationPermission

    /**
     * Two separate keys: one for the GPS observation and one for the activity's permission-result
     * listener, so that listener can be removed by its own key.
     */
    private val observerKey = ObserverKey()
    private val locationObserverKey = ObserverKey()

    /**
     * Shared by both location entry points, while addGPSPermissionRequest builds its own dialog,
     * so the GPS and location dialogs are separate instances.
     */
    val messageDialog = MessageDialog()

    /**
     * Every call subscribes with the same observerKey, and it only ever dismisses the dialog
     * passed in, never the shared field.
     */
    private fun addGpsListener(messageDialog: MessageDialog) {
        AppComponentFactory.gps.observeGPSIsEnabled(observerKey)
            .onMainNotification { gpsIsEnabled ->
                // The dialog is no longer needed once GPS has been turned on
                if (gpsIsEnabled) {
                    messageDialog.dismiss()
                }
            }
    }

    override fun addGPSPermissionRequest() {
        // A new dialog is made on each call, so the GPS listener and both button actions close
        // this instance only.
        val messageDialog = MessageDialog()

        addGpsListener(messageDialog)

        val buttonViewModels: MutableList<ButtonViewModel> = ArrayList()

        val noThanks: ButtonViewModel.Action =
            object : ButtonViewModel.Action {
                override fun execute() {
                    messageDialog.dismiss()
                }
            }

        val noThanksButtonTitle: String = AppState.appContext.getString(R.string.no_thanks)

        buttonViewModels.add(ButtonViewModel(noThanks, noThanksButtonTitle, true))

        val openSettingsAction: ButtonViewModel.Action =
            object : ButtonViewModel.Action {
                override fun execute() {
                    // Opens the system location settings and closes the dialog without waiting for
                    // the user's choice there.
                    openSettingsForGPS()
                    messageDialog.dismiss()
                }
            }

        val openSettingsButton: String = AppState.appContext.getString(R.string.open_settings)

        buttonViewModels.add(ButtonViewModel(openSettingsAction, openSettingsButton, false, true))

        val first = buttonViewModels[0]

        val gpsTitle: String = AppState.appContext.getString(R.string.gps_permission_title)
        val gpsText: String = AppState.appContext.getString(R.string.gps_permission_text)

        messageDialog.show(
            MessageDialogViewModel(
                buttonViewModels,
                first,
                false,
                R.drawable.gps_icon,
                gpsTitle,
                gpsText,
                true,
                true,
            ),
            true,
            null,
        )
    }

    override fun addLocationPermissionFromOnboarding() {
        // The listener registration and the dialog are handed to ComponentKit's main executor from
        // inside async, instead of running directly on the caller's thread.
        async {
            ComponentKit.getMainExecutor().execute {
                addPermissionListener(messageDialog)
                presentLocationRequest(messageDialog)
            }
        }
    }

    override fun addLocationPermissionRequest() {
        Logger2.log("[LocationPermission] addLocationPermissionRequest")
        // The listener is registered before the dialog is shown, so the result of a request
        // started from the positive button is caught.
        addPermissionListener(messageDialog)
        presentLocationRequest(messageDialog)
    }

    private fun presentLocationRequest(messageDialog: MessageDialog) {
        Logger2.log("[LocationPermission] presentLocationRequest")

        val buttonViewModels: MutableList<ButtonViewModel> = java.util.ArrayList()
        val noThanks =
            object : ButtonViewModel.Action {
                override fun execute() {
                    messageDialog.dismiss()
                }
            }

        buttonViewModels.add(ButtonViewModel(noThanks, CustomApplication.context.getString(R.string.no_thanks), true))

        val positiveButtonAction: ButtonViewModel.Action =
            object : ButtonViewModel.Action {
                override fun execute() {
                    // If the flag is unset, the permission is requested and the answer comes back
                    // through addPermissionListener's callback. Otherwise the app's own settings
                    // page is opened instead.
                    if (!PreferenceStore.getBoolean(NOT_ALLOWED_TO_ASK, false)) {
                        locationPermissionComponent.requestPermission(LocationPermissionComponent.LocationPermission.granted)
                        messageDialog.dismiss()
                    } else {
                        // open settings
                        openPhoneSettingsOfTankOgBetal()
                        messageDialog.dismiss()
                    }
                }
            }

        buttonViewModels.add(
            ButtonViewModel(
                positiveButtonAction,
                getPositiveButtonStringForLocation(),
                false,
                true,
            ),
        )

        val first = buttonViewModels[0]

        messageDialog.show(
            PermissionMessageDialogViewModel(
                buttonViewModels,
                first,
                false,
                R.drawable.ic_location_permission_inner,
                AppState.appContext.getString(R.string.location_permission_title),
                AppState.appContext.getString(R.string.location_permission_text),
                true,
                true,
            ),
            true,
            null,
        )
    }

    /**
     * The label mirrors the branch in the positive action, but it is read when the dialog is
     * shown, while the action reads the preference again when tapped.
     */
    private fun getPositiveButtonStringForLocation(): String {
        val standard = CustomApplication.context.getString(R.string.enable_location)
        return if (!PreferenceStore.getBoolean(NOT_ALLOWED_TO_ASK, false)) {
            standard
        } else {
            CustomApplication.context.getString(R.string.open_settings)
        }
    }

    /**
     * Handles the permission result after user action and dismisses the dialog
     * @param messageDialog
     */
    override fun addPermissionListener(messageDialog: MessageDialog) {
        // There may be no current activity; then no listener is registered and no result is
        // reported to the component.
        val activity = CustomApplication.currentActivity.get()
        activity?.addOnRequestPermissionsResultListener(
            locationObserverKey,
        ) { requestCode, permissions, grantResults ->
            (activity as BaseActivity).removeOnRequestPermissionResultListener(locationObserverKey)
            if (requestCode == BaseActivity.LOCATION_PERMISSION_REQUEST_CODE) {
                // Index 0 is taken as fine location and index 1 as coarse. For example, results of
                // [DENIED, GRANTED] fall through to the partial-grant branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is granted
                    locationPermissionComponent.userGrantedPermission()
                    Logger2.log("[LocationPermission] map - granted")

                    messageDialog.dismiss()
                } else if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Only COARSE location is granted
                    locationPermissionComponent.userPartiallyGrantedPermission()
                    Logger2.log("[LocationPermission] map - partially granted")

                    messageDialog.dismiss()
                } else {
                    // The permission is denied by the user.
                    locationPermissionComponent.userDeniedPermission()
                    // After a denial, the dialog is dismissed only on M and later when the system
                    // will no longer show a rationale. In every other case it stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                        // The permission window can no longer be shown to the user
                        Logger2.log("[LocationPermission] map - denied")

                        messageDialog.dismiss()
                    }
                }
            }
        }
    }

    private fun openSettingsForGPS() {
        val intent = Intent()
        // Nothing opens when there is no current activity.
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        val baseActivity = CustomApplication.currentActivity.get()
        baseActivity?.startActivity(intent)
    }

    private fun openPhoneSettingsOfTankOgBetal() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI points the details screen at this app's own entry in the system
        // settings.
        intent.data = Uri.fromParts("package", CustomApplication.context.packageName, null)
        val baseActivity = CustomApplication.currentActivity.get()
        baseActivity?.startActivity(intent)
    }
}
