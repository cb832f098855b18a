/*
 * Supplies the purchase error handler with a wash hall's emergency stop phone number by forwarding
 * the station and wash hall ids to the injected emergency stop provider and returning its promise.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderInterface

class ProductPurchaseErrorHandlerInformationProvider(
    private val washEmergencyStopProviderComponent: WashEmergencyStopProviderInterface
) : ProductPurchaseErrorHandlerInformationProviderInterface {
    override fun washEmergencyStopPhoneNumber(
        stationId: Int,
        washHallId: Int
    ) = washEmergencyStopProviderComponent.emergencyStopPhoneNumberFor(stationId, washHallId)
}
