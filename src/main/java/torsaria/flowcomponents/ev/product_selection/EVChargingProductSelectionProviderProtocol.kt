/*
 * Supplies the chosen EV charging product as a promise. The purchase flow resets the selection
 * before choosing again.
 */
package torsaria.flowcomponents.ev.product_selection

import dk.brarono.componentkit2.Promise
import torsaria.definitions.ev.EVChargingProduct

interface EVChargingProductSelectionProviderProtocol {

    fun product(): Promise<EVChargingProduct, EVChargingProductSelectionProviderError, Unit>
    fun resetProductSelection()

}
