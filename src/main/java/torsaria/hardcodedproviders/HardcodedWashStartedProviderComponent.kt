/*
 * Answers the wash-started provider calls without a real wash. transactionUnavailable,
 * washComplete and washStopped each return a PromiseFactory promise already given
 * completeTransaction. washStarted returns a promise with no value. washStatus and washStopping
 * only pass text to Logger2.e. The class is not a Component and uses no async, so each value is
 * set before its promise is returned.
 */
package torsaria.hardcodedproviders

import dk.brarono.componentkit2.Promise

import app.actions.PromiseFactory

import logging.Logger2

import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier
import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashStartedProviderCompleteCommand
import torsaria.flowcomponents.station.wash.WashStartedProviderInterface
import torsaria.flowcomponents.station.wash.WashStartedProviderStopCommand

class HardcodedWashStartedProviderComponent : WashStartedProviderInterface {

    override fun transactionUnavailable(): Promise<WashStartedProviderCompleteCommand, Exception, Unit> =
        PromiseFactory.newPromise<WashStartedProviderCompleteCommand, Exception, Unit>("transactionUnavailable").apply {
            returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        }


    /**
     * completedByErrorCode is not read, so a wash ended by an error code completes the same way as
     * a normal one.
     */
    override fun washComplete(completedByErrorCode: Boolean): Promise<WashStartedProviderCompleteCommand, Exception, Unit> =
        PromiseFactory.newPromise<WashStartedProviderCompleteCommand, Exception, Unit>("washComplete").apply {
            returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        }

    override fun washStarted(
        washHall: Int,
        program: String,
        isWashAlreadyInProgress: Boolean
    ): Promise<WashStartedProviderStopCommand, Exception, Unit> =
        PromiseFactory.newPromise("washStarted")

    override fun washStatus(status: WashProgress.State) {
        Logger2.e("WashStatus: " + status)
    }

    /**
     * The emergencyStop identifier is not read, and every stop gives completeTransaction.
     */
    override fun washStopped(emergencyStop: EmergencyStopStationIdentifier): Promise<WashStartedProviderCompleteCommand, Exception, Unit> =
        PromiseFactory.newPromise<WashStartedProviderCompleteCommand, Exception, Unit>("washStopped").apply {
            returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        }


    override fun washStopping() {
        Logger2.e("washStopping")
    }
}
