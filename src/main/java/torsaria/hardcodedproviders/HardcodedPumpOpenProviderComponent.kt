/*
 * Provides pump-open callbacks that do nothing at the pump. Open, closing and closed only hand a
 * text to Logger2.e inside async. transactionUnavailable answers with completeTransaction.
 */
package torsaria.hardcodedproviders

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import logging.Logger2

import torsaria.flowcomponents.station.pump.PumpOpenProviderCloseCommand
import torsaria.flowcomponents.station.pump.PumpOpenProviderCompleteCommand
import torsaria.flowcomponents.station.pump.PumpOpenProviderInterface

class HardcodedPumpOpenProviderComponent : Component(), PumpOpenProviderInterface {
    // The returned promise is never resolved here; only the opening is logged.
    override fun pumpOpen(pumpNumber: Int): Promise<PumpOpenProviderCloseCommand, Exception, Unit> {
        val promise = Promise<PumpOpenProviderCloseCommand, Exception, Unit>()
        async {
            Logger2.e("[HardcodedPumpOpenProviderComponent] pump Open")
        }
        return promise
    }

    /**
     * pumpClosing and pumpClosed return nothing, so callers get no signal when the text has been
     * passed on.
     */
    override fun pumpClosing() {
        async {
            Logger2.e("[HardcodedPumpOpenProviderComponent] pump Closing")
        }
    }

    override fun pumpClosed() {
        async {
            Logger2.e("[HardcodedPumpOpenProviderComponent] pump Closed")
        }
    }

    override fun transactionUnavailable(): Promise<PumpOpenProviderCompleteCommand, Exception, Unit> {
        val promise = Promise<PumpOpenProviderCompleteCommand, Exception, Unit>()
        async {
            // Of the promises this class returns, this is the only one given a value:
            // completeTransaction, set from inside the async block.
            promise.returnValue(PumpOpenProviderCompleteCommand.completeTransaction)
        }
        return promise
    }

    override fun pumpComplete(): Promise<Unit, Exception, Unit> = TODO("not implemented")
}
