/*
 * Selection failures that end the purchase flow: a user cancel, or a scanned connector from
 * another station, which carries the lookup error.
 */
package torsaria.flowcomponents.ev.product_selection

import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingProductSelectionProviderError : HandleableException() {

    class cancelled : EVChargingProductSelectionProviderError()

    class scannedConnectorFromAnotherEVStation(val error: EVChargingStationIdLookUpRequestError.wrongEVStation) : EVChargingProductSelectionProviderError()

}
