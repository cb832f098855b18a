/*
 * Builds an EVChargingProgressComponent for a given charging transaction, handing it the provider,
 * status, stop-request, quick-receipt, error-handling and tracking collaborators this creator was
 * built with. Each call to create constructs a new component, while every component it produces
 * shares those same collaborators.
 */
package torsaria.flowcomponents.ev.transaction.creator

import app.errorhandling.ErrorHandler
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.ev.progress.EVChargingProgressComponent
import torsaria.flowcomponents.ev.progress.EVChargingProgressComponentProtocol
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol
import torsaria.flowcomponents.ev.progress.creator.EVChargingProgressCreatorProtocol
import torsaria.flowcomponents.ev.progress.status.EVChargingProgressStatusComponentProtocol
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol

class EVChargingProgressCreator(
    private val progressProvider: EVChargingProgressProviderProtocol,
    private val progressStatusComponent: EVChargingProgressStatusComponentProtocol,
    private val stopRequestComponent: EVChargingStopRequestComponentProtocol,
    private val quickReceiptComponent: EVQuickReceiptComponentProtocol,
    private val errorHandler: ErrorHandler,
    private val trackingProvider: EVChargingTrackingProtocol
) : EVChargingProgressCreatorProtocol {

    /**
     * The resume component uses this to get the progress whose transaction it waits on. Arguments
     * are passed by position, so any reordering of the progress component's constructor parameters
     * must be matched here.
     */
    override fun create(
        transaction: EVChargingTransaction
    ): EVChargingProgressComponentProtocol {
        return EVChargingProgressComponent(
            transaction, progressProvider, progressStatusComponent,
            stopRequestComponent, quickReceiptComponent,
            errorHandler, trackingProvider
        )
    }
}
