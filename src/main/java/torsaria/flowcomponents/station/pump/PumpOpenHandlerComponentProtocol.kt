package torsaria.flowcomponents.station.pump

/**
 * Output telling the handler that a pump must be kept open.
 */
interface PumpOpenHandlerComponentProtocol {

    ///region Outputs

    /**
     * Notify the handler of a pump being required to be open.
     */

    fun pumpOpen(pumpComponent: PumpComponentInterface)

    ///endregion
}
