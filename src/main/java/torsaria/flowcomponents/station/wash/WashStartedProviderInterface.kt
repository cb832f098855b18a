/*
 * Receives the stages of a wash, from status updates through start, stopping, stop and completion.
 * The start, stop, completion and unavailable calls each return a promise through which the
 * provider sends its command back. Status updates and washStopping return nothing.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise

interface WashStartedProviderInterface {

    fun washStatus(state: WashProgress.State)

    fun washStarted(
        washHall: Int,
        program: String,
        isWashAlreadyInProgress: Boolean
    ): Promise<WashStartedProviderStopCommand, Exception, Unit>

    fun washStopping()

    fun washStopped(emergencyStop: EmergencyStopStationIdentifier): Promise<WashStartedProviderCompleteCommand, Exception, Unit>

    fun washComplete(completedByErrorCode: Boolean): Promise<WashStartedProviderCompleteCommand, Exception, Unit>

    fun transactionUnavailable(): Promise<WashStartedProviderCompleteCommand, Exception, Unit>
}
