/*
 * Entry points for prompting GPS and location permission and for handling permission results with
 * a dialog.
 */
package shape.dk.okbil.pages.find.map

import app.dialog.MessageDialog

interface PermissionRequestInterface {
    fun addGPSPermissionRequest()

    fun addLocationPermissionRequest()

    fun addPermissionListener(messageDialog: MessageDialog): Unit

    fun addLocationPermissionFromOnboarding()
}
