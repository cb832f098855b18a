/*
 * Implements the wash confirm-start provider with no work in it. Each method creates a promise,
 * runs an empty async block, and returns the promise without giving it a value or an error.
 */
package torsaria.hardcodedproviders

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import torsaria.UIComponents.WashConfirmStartProviderInterface
import torsaria.UIComponents.WashStartCommand
import torsaria.flowcomponents.station.wash.WashAddOnInfo
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError

class HardcodedWashConfirmStartProvider : Component(), WashConfirmStartProviderInterface {

    // The returned promise is never resolved here.
    override fun startConfirmationAndAddOnProductSelection(
        washAddOnInfo: WashAddOnInfo,
        carwashId: Int
    ): Promise<WashStartCommand, WashProductSelectionProviderError, Unit> {
        val promise = Promise<WashStartCommand, WashProductSelectionProviderError, Unit>()
        async {}
        return promise
    }

    /**
     * As with the confirmation call, this promise gets no value in this class, so no
     * ready-to-start result reaches the caller.
     */
    override fun washReadyToStart(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()
        async {}
        return promise
    }

}
