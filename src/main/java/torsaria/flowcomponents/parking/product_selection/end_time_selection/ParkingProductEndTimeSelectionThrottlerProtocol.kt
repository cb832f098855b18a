/*
 * Contract for delaying a block and dropping whichever one is pending.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection

interface ParkingProductEndTimeSelectionThrottlerProtocol {
    fun throttle(block: () -> Unit)
    fun cancelQueue()
}
