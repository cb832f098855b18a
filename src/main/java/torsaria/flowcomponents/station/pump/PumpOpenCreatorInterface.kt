package torsaria.flowcomponents.station.pump

import torsaria.definitions.StationTransaction

/**
 * Makes the component that follows an opened pump until the fuelling is paid.
 */
interface PumpOpenCreatorInterface {
    fun pumpOpenComponent(pumpTransaction: StationTransaction): PumpOpenComponentInterface
}
