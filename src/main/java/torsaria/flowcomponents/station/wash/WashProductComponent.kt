/*
 * Fetches the wash products for a station and carwash and turns the response into a promise
 * result. washProducts only wraps requestWashProduct in async, and the companion function does the
 * work inside component.run so it can read the component's test flag and request component. When a
 * transaction error is passed, each returned product goes through withoutVelteTecPrice in the
 * private helpers.
 */
package torsaria.flowcomponents.station.wash

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.free_wash.WashSelectProgramCustomizedDataComponentProtocol
import torsaria.WashProductsError

class WashProductComponent(
    private val useTestStation: Boolean,
    private val washProductsRequestComponent: WashProductsRequestComponentInterface
) : Component(), WashProductsComponentInterface, WashSelectProgramCustomizedDataComponentProtocol {

    override fun washProducts(
        stationId: Int,
        carwashId: Int,
        paymentToken: String,
        transactionError: TransactionError?
    ): Promise<List<WashProductProtocol>, WashProductsError, Unit> = async<List<WashProductProtocol>, WashProductsError, Unit> { promise ->
        requestWashProduct(this, stationId, carwashId, paymentToken, transactionError, promise)
    }

    companion object {
        /**
         * The work of washProducts, on the component's worker (also run so by the Java supplier
         * that shares its dispatch).
         */
        @JvmStatic
        fun requestWashProduct(
            component: WashProductComponent,
            stationId: Int,
            carwashId: Int,
            paymentToken: String,
            transactionError: TransactionError?,
            promise: Promise<List<WashProductProtocol>, WashProductsError, Unit>
        ): Result<List<WashProductProtocol>, WashProductsError> = component.run {
            // Requests go to the fixed test station when enabled
            val actStationId = if (useTestStation) 40006 else stationId
            val result = washProductsRequestComponent.washProducts(actStationId, carwashId, paymentToken).waitForResult()

            // The checks run in a fixed order: a request error is passed on unchanged, a missing
            // value becomes unknownError, and only then is the response type examined.
            if (result.error != null) {
                return@run error(result.error)
            }
            val unwrappedResult = result.value ?: return@run error(WashProductsError.unknownError())

            // An error response maps its statusCode to definedError with isHandled cleared.
            return@run when (unwrappedResult) {
                is WashProductsResponse.success -> {
                    // When the list holds both kinds, the WashProduct entries win and any
                    // WashProductData is dropped; a list with neither kind ends in unknownError
                    // with isHandled cleared.
                    val washProducts = unwrappedResult.washProducts.filterIsInstance<WashProduct>()
                    val washProductData = unwrappedResult.washProducts.filterIsInstance<WashProductData>()
                    if (washProducts.isNotEmpty()) {
                        success(modifyWashProducts(washProducts, transactionError))
                    } else if (washProductData.isNotEmpty()) {
                        success(modifyWashProductData(washProductData, transactionError))
                    } else {
                        error(WashProductsError.unknownError().apply { isHandled = false })
                    }
                }
                is WashProductsResponse.error -> error(WashProductsError.definedError(unwrappedResult.statusCode).apply { isHandled = false })
            }
        }
    }

    private fun modifyWashProducts(washProduct: List<WashProduct>, transactionError: TransactionError?): List<WashProduct> {
        // Without a transaction error the input list itself is returned; otherwise a new list is
        // built from the mapped products.
        val modifiedWashProducts = if (transactionError != null) {
            washProduct.map {
                it.withoutVelteTecPrice()
            }
        } else {
            washProduct
        }
        return modifiedWashProducts
    }

    private fun modifyWashProductData(washProductData: List<WashProductData>, transactionError: TransactionError?): List<WashProductData> {
        // Only the first WashProductData is kept, e.g. three entries give a one-element list; an
        // empty input is returned unchanged.
        val modifiedWashProductData = washProductData.firstOrNull() ?: return washProductData
        if (transactionError != null) {
            val modifiedWashProducts = modifiedWashProductData.washProducts.map {
                it.withoutVelteTecPrice()
            }
            // This mutates the first entry in place, so the response that produced it sees the new
            // products too.
            modifiedWashProductData.modifyWashProducts(modifiedWashProducts)
        }
        return listOf(modifiedWashProductData)
    }
}
