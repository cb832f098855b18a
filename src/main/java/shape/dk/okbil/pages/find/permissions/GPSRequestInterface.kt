package shape.dk.okbil.pages.find.permissions

/**
 * The GPS request the map asks for when location services are off, and its dismissal.
 *
 * (Not in the first commit; written from GPSPermissionRequestViewModel, which implements it, and
 * MapViewModel, which calls addGPSPermissionRequest.)
 */
interface GPSRequestInterface {
    fun addGPSPermissionRequest()
    fun dismiss()
}
