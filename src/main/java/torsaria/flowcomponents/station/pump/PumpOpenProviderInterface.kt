package torsaria.flowcomponents.station.pump

import dk.brarono.componentkit2.Promise

/**
 * An interface for communicating while monitoring an open pump.
 */
interface PumpOpenProviderInterface {
    /**
     * Notify the provider of a pump being open. This will resolve with a [PumpOpenProviderCloseCommand] command.
     */
    fun pumpOpen(pumpNumber: Int): Promise<PumpOpenProviderCloseCommand, Exception, Unit>

    /**
     * Notify the provider of a pump closing.
     */
    fun pumpClosing()

    /**
     * Notify the provider of a pump closed.
     */
    fun pumpClosed()

    /**
     * Notify the provider of a pump completing.
     */
    fun pumpComplete(): Promise<Unit, Exception, Unit>

    /**
     * Notify the provider of a transaction being unavailable. This will resolve with a [PumpOpenProviderCompleteCommand]
     */
    fun transactionUnavailable(): Promise<PumpOpenProviderCompleteCommand, Exception, Unit>
}
