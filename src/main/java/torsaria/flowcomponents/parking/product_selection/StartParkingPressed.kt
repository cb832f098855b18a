package torsaria.flowcomponents.parking.product_selection

/**
 * The user pressed start (or extend) with the selected end time.
 */
object StartParkingPressed
