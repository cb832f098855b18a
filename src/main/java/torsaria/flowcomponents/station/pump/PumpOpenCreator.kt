/*
 * Builds a new PumpOpenComponent for each StationTransaction and passes on the provider, request,
 * error and tracking collaborators it was given.
 */
package torsaria.flowcomponents.station.pump

import app.errorhandling.ErrorHandler
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface

/**
 * These collaborators are shared by every component this creator builds.
 */
class PumpOpenCreator(
    private val pumpOpenProvider: PumpOpenProviderInterface,
    private val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface,
    private val pumpRequestComponent: PumpRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val pumpTrackingProvider: PumpTrackingProviderInterface
) : PumpOpenCreatorInterface {

    /**
     * Each call returns a fresh component, whose initial step is already queued, so calling it
     * starts a new pump-open flow.
     */
    override fun pumpOpenComponent(pumpTransaction: StationTransaction): PumpOpenComponentInterface =
        PumpOpenComponent(
            pumpTransaction,
            pumpOpenProvider,
            transactionRequestComponentCreator,
            pumpRequestComponent,
            errorHandler,
            pumpTrackingProvider
        )
}
