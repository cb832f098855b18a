/*
 * Turns a LocationUpdateRequest into a Play services LocationRequest and asks the settings client
 * whether the device's settings satisfy it; on failure it logs the error and, if showDialog is set
 * and the failure is resolvable, starts the system dialog from the activity.
 */
package location

import android.app.Activity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import locationrequest.LocationUpdateRequest
import logging.Logger2

/**
 * Checks that the device's location settings allow the given request (Play services'
 * SettingsClient); when they don't and showDialog is set, shows the system dialog that lets the
 * user turn location on.
 */
object LocationSettingsChecker {

    const val REQUEST_CHECK_SETTINGS = 0x1001

    fun checkLocationSettings(activity: Activity, request: LocationUpdateRequest, showDialog: Boolean) {
        // The when covers every LocationRequestType, so a new request type won't compile until it
        // is given a priority here.
        val priority = when (request.updateFrequency) {
            LocationRequestType.instant -> Priority.PRIORITY_HIGH_ACCURACY
        }
        // Interval 0 ms asks for updates as fast as they come; maxAge is in seconds, so 2.5
        // becomes 2500 ms.
        val locationRequest = LocationRequest.Builder(priority, 0L)
            .setMaxUpdateAgeMillis((request.settings.maxAge * 1000).toLong())
            .build()
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .addOnFailureListener(activity) { error ->
                Logger2.info("[LocationSettingsChecker] location settings not satisfied: $error")
                if (showDialog && error is ResolvableApiException) {
                    try {
                        // The dialog's outcome comes back to the activity's onActivityResult under
                        // REQUEST_CHECK_SETTINGS.
                        error.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                    } catch (e: Exception) {
                        Logger2.error("[LocationSettingsChecker] $e")
                    }
                }
            }
    }
}
