/*
 * Lists the filter options for charging data; only "none" is defined.
 */
package dk.brarono.evchargingkit.entities

enum class EVChargingFilter {
  none
}
