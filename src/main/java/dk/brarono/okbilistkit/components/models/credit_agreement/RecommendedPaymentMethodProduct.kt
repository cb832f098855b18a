/*
 * Maps a ProductType to one of three singleton product cases used in recommendation calls. Any
 * other product type yields null, so callers must handle products that have no recommendation
 * case.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import torsaria.definitions.ProductType

sealed class RecommendedPaymentMethodProduct {
    object fuel: RecommendedPaymentMethodProduct()
    object wash: RecommendedPaymentMethodProduct()
    object truckDiesel: RecommendedPaymentMethodProduct()


    companion object {
       fun createRecommendedPaymentMethodProduct(productType: ProductType): RecommendedPaymentMethodProduct? {
           return when (productType) {
               ProductType.fuel -> fuel
               ProductType.wash -> wash
               ProductType.truckDiesel -> truckDiesel
               else -> null
           }
       }
    }

}
