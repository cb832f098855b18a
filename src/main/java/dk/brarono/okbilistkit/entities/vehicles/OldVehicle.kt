package dk.brarono.okbilistkit.entities.vehicles

/**
 * A vehicle as the app cached it before wash settings moved to the device; read only to carry
 * the undercarriage rinse setting over.
 */
data class OldVehicle(val washConfiguration: WashConfiguration?) {
    data class WashConfiguration(val undercarriageRinse: Boolean?)
}
