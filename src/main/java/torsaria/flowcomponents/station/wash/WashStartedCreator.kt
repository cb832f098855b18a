/*
 * Builds a WashStartedComponent for one started wash transaction and program name, passing along
 * the dependencies this creator holds. Only the wash status component is new for each call,
 * because the status creator makes one for the given transaction. The provider, request
 * components, error handler, tracker and progress monitor are the same instances for every
 * component this creator builds.
 */
package torsaria.flowcomponents.station.wash

import app.errorhandling.ErrorHandler
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface

class WashStartedCreator(
    private val washStartedProvider: WashStartedProviderInterface,
    private val washStatusCreator: WashStatusCreatorInterface,
    private val transactionRequestComponentCreator: TransactionRequestComponentCreatorInterface,
    private val washRequestComponent: WashRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val washTrackingProvider: WashTrackingProviderInterface,
    private val washProgressSuccessMonitor: WashProgressSuccessMonitorProtocol
) : WashStartedCreatorInterface {

    override fun washStartedComponent(washTransaction: StationTransaction, washProgramName: String): WashStartedComponentInterface {
        return WashStartedComponent(
            washTransaction = washTransaction,
            washProgramName = washProgramName,
            washStartedProvider = washStartedProvider,
            washStatusComponent = washStatusCreator.washStatusComponent(washTransaction),
            transactionRequestComponentCreator = transactionRequestComponentCreator,
            requestComponent = washRequestComponent,
            errorHandler = errorHandler,
            washTrackingProvider = washTrackingProvider,
            washProgressSuccessMonitor = washProgressSuccessMonitor
        )
    }
}
