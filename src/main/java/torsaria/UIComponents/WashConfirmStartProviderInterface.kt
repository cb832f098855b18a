/*
 * Contract for confirming a wash start: the first call yields the chosen WashStartCommand or a
 * selection error, and the second signals readiness with a Unit value.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.WashAddOnInfo
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError

interface WashConfirmStartProviderInterface {
    fun startConfirmationAndAddOnProductSelection(
        washAddOnInfo: WashAddOnInfo,
        carwashId: Int,
    ): Promise<WashStartCommand, WashProductSelectionProviderError, Unit>

    fun washReadyToStart(): Promise<Unit, Exception, Unit>
}
