package torsaria.flowcomponents.station.pump

/**
 * A pump that was closed as asked.
 */
object ClosePumpResponse
