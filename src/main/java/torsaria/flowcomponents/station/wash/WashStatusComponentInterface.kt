package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise

interface WashStatusComponentInterface {

    /**
     * Returns a promise that is notified with the wash progress while the status is monitored
     */
    fun monitorStatus(): Promise<Unit, WashStatusError, WashProgress>

    /**
     * Cancels the promise from monitorStatus and ends polling; does nothing if not monitoring.
     */
    fun stopMonitoring()

}
