package torsaria.flowcomponents.ev.progress

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier

/**
 * Receives the progress flow's state changes. configure's third promise type carries a Result of a
 * provider command or a provider error. The state calls pending, charging, suspended, completed
 * and failed take one state and return nothing. transactionUnavailable is the only state call that
 * returns a promise; it resolves to completeTransaction or fails with a provider error. completed
 * and failed both take CompletedOrFailedState, so the caller decides which one to call.
 */
interface EVChargingProgressProviderProtocol {
    /**
     * Configure EVChargingProgressProviderProtocol with arguments
     * For chargerId pass: EVIdentifier for chargerId
     * For connector pass: EVConnector
     * For chargingStationId pass: EVIdentifier for chargingStationId
     * Returns Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>
     */
    fun configure(
        chargerId: EVIdentifier,
        connector: EVConnector,
        chargingStationId: EVIdentifier
    ): Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>

    /**
     * Show completed state when charging state is completed.
     * For state pass: Completed state
     * No resultType
     */
    fun completed(state: EVChargingProgressState.CompletedOrFailedState)

    /**
     * Show the outro; the callback is passed to the provider.
     * No resultType
     */
    fun outro(callback: () -> Unit)

    /**
     * Mark charging state as pending
     * For state pass: Possible reasons for pending state: Charging is not started because waiting for charge cable to be inserted
     * or waiting for charger to start charging -> Mark charging state as pending
     * No resultType
     */
    fun pending(state: EVChargingProgressState.PendingState)

    /**
     * Mark charging state as suspended
     * For state pass: Possible reasons for suspended state
     */
    fun suspended(state: EVChargingProgressState.SuspendedState)

    /**
     * Show charging state to the user when charging state is completed with failure error.
     * For state pass: Completed state error
     * No resultType
     */
    fun failed(state: EVChargingProgressState.CompletedOrFailedState)

    /**
     * Display charging details once charging has started
     * For details pass: ChargingDetails
     * No resultType
     **/
    fun charging(details: EVChargingProgressState.ChargingDetails)

    /**
     * Called when starting to stop charging
     */
    fun stoppingCharging()

    /**
     * Called when stopping charging has failed
     */
    fun stoppingChargingFailed()

    /**
     * Called when the transaction is unavailable
     */
    fun transactionUnavailable()
    : Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit>

    /**
     * Called when charging is unavailable
     */
    fun unavailable()
}
