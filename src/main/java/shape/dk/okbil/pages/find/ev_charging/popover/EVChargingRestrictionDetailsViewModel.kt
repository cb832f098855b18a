/*
 * Holds the title and body text shown by the restriction details content.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

data class EVChargingRestrictionDetailsViewModel (
    val title: String,
    val body: String,
)
