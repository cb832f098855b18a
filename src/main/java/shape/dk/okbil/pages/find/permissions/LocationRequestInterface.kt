package shape.dk.okbil.pages.find.permissions

/**
 * The location-permission request the map asks for, and its dismissal.
 *
 * (Not in the first commit; written from LocationPermissionRequestViewModel, which implements it,
 * and MapViewModel, which calls addLocationPermissionRequest.)
 */
interface LocationRequestInterface {
    fun addLocationPermissionRequest()
    fun dismiss()
}
