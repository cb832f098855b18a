/*
 * Charger visibility levels, each carrying an Int value that rises in steps of ten.
 */
package dk.brarono.evchargingkit.entities

enum class EVChargerVisibility(val value: Int) {
    Hidden(10),
    Coming(20),
    Restrictions(30),
    Visible(40),
}
