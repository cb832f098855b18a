/*
 * Carries the end time the user picked for the parking.
 */
package torsaria.flowcomponents.parking.product_selection

import java.util.Date

data class EndTimeUpdate(val endTime: Date)
