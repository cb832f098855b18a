package dk.brarono.okbilistkit.components.models.free_wash

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProductProtocol

/**
 * The wash programs of a car wash, as offered to the selected payment method.
 */
interface WashSelectProgramCustomizedDataComponentProtocol {
    fun washProducts(
        stationId: Int,
        carwashId: Int,
        selectedPaymentToken: String,
        transactionError: TransactionError?
    ): Promise<List<WashProductProtocol>, WashProductsError, Unit>
}
