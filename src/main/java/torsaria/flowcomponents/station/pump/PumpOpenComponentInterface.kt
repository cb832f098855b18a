package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Promise

/**
 * A component that monitors during the pump being closed or open.
 */

interface PumpOpenComponentInterface {

    /**
     * A promise that will resolve with a [PumpOpenTransaction] when the pump flow completes.
     */
    val transaction: Promise<PumpOpenTransaction, PumpOpenError, Unit>
}
