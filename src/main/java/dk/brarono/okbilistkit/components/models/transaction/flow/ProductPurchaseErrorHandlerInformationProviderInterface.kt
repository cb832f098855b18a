package dk.brarono.okbilistkit.components.models.transaction.flow

import dk.brarono.componentkit2.Promise

/**
 * Provides information needed by the product purchase error handler
 */
interface ProductPurchaseErrorHandlerInformationProviderInterface {
    /**
     * fetch the wash hall specific emergency stop phone number
     */
    fun washEmergencyStopPhoneNumber(
        stationId: Int,
        washHallId: Int
    ): Promise<String, Exception, Void>
}
