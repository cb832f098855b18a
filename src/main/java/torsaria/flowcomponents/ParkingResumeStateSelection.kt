/*
 * Closed set of two singleton states, progress and extend, for exhaustive when checks.
 */
package torsaria.flowcomponents

sealed class ParkingResumeStateSelection {
    object progress : ParkingResumeStateSelection()
    object extend : ParkingResumeStateSelection()
}
