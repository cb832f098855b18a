/*
 * Contract for getting a wash product selection from a payment token, an optional vehicle and the
 * request data; the promise resolves with the selection or rejects with a
 * WashProductSelectionProviderError.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.Vehicle

interface WashProductSelectionProviderInterface {
    fun washProduct(
        paymentToken: String,
        selectedVehicle: Vehicle?,
        washProductRequestData: WashProductRequestData
    ): Promise<WashProductSelection, WashProductSelectionProviderError, Unit>
}
