/*
 * Drives the location-permission prompt on the map page and supplies its dialog content (drawable,
 * texts and two buttons). The init block waits for the onboarding result. If onboarding was
 * cancelled it asks straight away. If onboarding completed it watches the permission state and
 * asks the first time the permission is denied or partially granted. Later denials dismiss
 * instead. The positive button requests the permission once and then stores a preference flag, so
 * later taps open the app's system settings. Dismissing marks the map delegate as having asked and
 * reapplies the current map mode.
 */
package shape.dk.okbil.pages.find.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent.LocationPermission
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import logging.Logger2
import app.util.date.ObserverKey
import preferences.PreferenceStore
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.MapViewModel

class LocationPermissionRequestViewModel(
    private val mapStateDelegate: MapStateDelegateProtocol,
    val setMapModeDelegate: (mapMode: MapViewModel.MapMotionState.MapMode) -> Unit
) : LocationRequestInterface, PermissionViewModelInterface {

    /**
     * Preference key shared by the button label and the positive action: false (or absent) means
     * request the permission, true means open settings instead.
     */
    private val NOT_ALLOWED_TO_ASK = "allowedToAsk";

    private val locationPermissionComponent: LocationPermissionComponentInterface =
        AppComponentFactory.instance.locationPermission
    /**
     * Set by either init path before prompting, so each instance triggers
     * addLocationPermissionRequest from the permission stream at most once; after the cancelled
     * path has set it, denied notifications go straight to dismiss.
     */
    private var hasAskedTheUserBefore: Boolean = false
    override val useDrawablePadding: Boolean = false
    override val dialogDrawable: Int = R.drawable.ic_location_permission_inner
    override val titleString: String = CustomApplication.context.getString(R.string.location_permission_title)
    override val descriptionString: String = CustomApplication.context.getString(R.string.location_permission_text)

    /**
     * The label of the second button is computed once, when this list is built, so it reflects the
     * flag as it was at construction.
     */
    override val buttonViewModels: List<MessageDialog.ButtonViewModel> = listOf(
            MessageDialog.ButtonViewModel(object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    dismiss()
                }
            }, CustomApplication.context.getString(R.string.no_thanks), true),
            MessageDialog.ButtonViewModel(object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    // Example: on the first tap the flag is false, so the permission is requested
                    // and the flag becomes true; on a tap in a later instance the flag is true and
                    // settings open. Both branches dismiss.
                    if (PreferenceStore.getBoolean(NOT_ALLOWED_TO_ASK, false)) {
                        openPhoneSettingsOfTankOgBetal()
                        dismiss()
                    } else {
                        locationPermissionComponent.requestPermission(LocationPermission.granted)
                        dismiss()
                        // Written after the request, so this tap still requested the permission;
                        // only later taps take the settings branch.
                        PreferenceStore.putBoolean(NOT_ALLOWED_TO_ASK, true)
                    }
                }
            }, getPositiveButtonStringForLocation(), false, true)
        )

    private fun getPositiveButtonStringForLocation(): String {
        var buttonText: String = CustomApplication.context.getString(R.string.enable_location)
        if (PreferenceStore.getBoolean(NOT_ALLOWED_TO_ASK, false)) {
            buttonText = CustomApplication.context.getString(R.string.open_settings)
        }
        return buttonText ;

    }

    /**
     * Targets the details page of this app's own package; if no current activity is held, nothing
     * is started.
     */
    private fun openPhoneSettingsOfTankOgBetal() {
        val intent = Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        val uri = Uri.fromParts("package", CustomApplication.context.getPackageName(), null);
        intent.setData(uri);
        val activity = CustomApplication.currentActivity.get()
        if (activity != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Key for the onboarding-completed subscription; the permission stream uses its own key below.
     */
    private val newObserverKey = ObserverKey()

    private val locationObserverKey = ObserverKey()

    init {
        AppComponentFactory.instance.onboardingFlowCoordinator().observeOnboardingCompletedFlow(newObserverKey)
            .onMainNotification { onboardingObject ->
                if (onboardingObject is OnboardingObject.cancelled) {
                    hasAskedTheUserBefore = true
                    addLocationPermissionRequest()
                } else if (onboardingObject is OnboardingObject.completedOnboardingObject) {
                    // Subscribes to permission changes only after onboarding completed; granted
                    // states are ignored here.
                    locationPermissionComponent
                        .observe(locationObserverKey)
                        .onMainNotification { permission ->
                            if (permission == LocationPermission.denied || permission == LocationPermission.partiallyGranted) {
                                if (!hasAskedTheUserBefore) {
                                    hasAskedTheUserBefore = true
                                    addLocationPermissionRequest()
                                } else {
                                    dismiss()
                                }
                            }
                        }
                }
            }
    }

    /**
     * Runs only while no onboarding flow is presented. It registers a one-shot results listener
     * under a fresh key, then reapplies the current map mode through the delegate, even when no
     * activity is available.
     */
    override fun addLocationPermissionRequest() {
        AppComponentFactory.instance.onboardingFlowCoordinator().isOnboardingFlowPresented().onMainValue { isActive ->
            if (!isActive) {
                val activity = CustomApplication.currentActivity.get()
                val key = ObserverKey()
                if (activity != null) {
                    // The listener removes itself on its first callback, before the request code
                    // is checked, so a result for any other code also unregisters it.
                    activity.addOnRequestPermissionsResultListener(key) { requestCode, _, grantResults ->
                        activity.removeOnRequestPermissionResultListener(key)

                        // Only results for the location permission request are handled here.
                        if (requestCode == BaseActivity.LOCATION_PERMISSION_REQUEST_CODE) {
                            if (requestCode == BaseActivity.LOCATION_PERMISSION_REQUEST_CODE) {
                                // A granted first entry counts as full permission, a granted
                                // second entry as partial, and anything else as denied.
                                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    locationPermissionComponent.userGrantedPermission()
                                    Logger2.e("[LocationPermission] permissions - granted")
                                } else if (grantResults.isNotEmpty() && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                                    locationPermissionComponent.userPartiallyGrantedPermission()
                                    Logger2.e("[LocationPermission] permissions - partially granted")
                                } else {
                                    locationPermissionComponent.userDeniedPermission()
                                    Logger2.e("[LocationPermission] permissions - denied")
                                    // From API 23 on, a denial for which the system will no longer
                                    // show a rationale for fine location also dismisses the
                                    // prompt.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        dismiss()
                                    }
                                }
                            }
                        }
                    }
                }

                val mapMotionState = mapStateDelegate.mapMotionState.get()
                if (mapMotionState != null) {
                    setMapModeDelegate(mapMotionState.mode)
                }
            }
        }
    }

    /**
     * Does not cancel any subscription; it only records that permission was asked for and
     * reapplies the map mode.
     */
    override fun dismiss() {
        mapStateDelegate.hasAskedForPermissionOnce = true
        val mapMotionState = mapStateDelegate.mapMotionState.get()
        if (mapMotionState != null) {
            setMapModeDelegate(mapMotionState.mode)
        }
    }

}
