package torsaria.flowcomponents.station.wash

/**
 * A running wash stopped by the emergency stop.
 */
class WashStoppedTransaction
