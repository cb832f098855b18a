package torsaria.flowcomponents.station.pump

/**
 * An opened pump that was closed before fuelling.
 */
object PumpCloseTransaction
