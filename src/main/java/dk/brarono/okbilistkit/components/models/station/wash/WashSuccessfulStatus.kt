/*
 * Status values sent as promise progress; WashSuccessfulComponent sends only success.
 */
package dk.brarono.okbilistkit.components.models.station.wash

sealed class WashSuccessfulStatus {
    object none : WashSuccessfulStatus()
    object success : WashSuccessfulStatus()
}
