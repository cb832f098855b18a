package torsaria.flowcomponents.station.pump

import dk.brarono.handleable.exception.HandleableException

/**
 * Something went wrong while monitoring a pump.
 */

sealed class PumpOpenError : HandleableException()
