/*
 * Enumerates six parking status cases, including Error and None.
 */
package dk.brarono.sharedapplication

enum class ParkingStatus {
    Price,
    Restricted,
    FreeRestOfDay,
    FreeUntilTime,
    Error,
    None
}
