package app.checkout

import app.binding.BindingKeys
import app.binding.Bindings
import features.FeatureState
import features.ModelFeature

/**
 * The model features: which parts of the payment methods, receipts, coop and vehicles the app
 * offers. Built by ModelFeatureBuilder.
 */
class PaymentMethodState2(
    val receipts: ModelFeature<BindingKeys>,
    val coop: ModelFeature<Coop>,
    val paymentMethods: ModelFeature<PaymentMethods>,
    val vehiclesFeature: ModelFeature<Vehicles>
) {
    class Coop(val quateVik: ModelFeature<FeatureState>)

    class PaymentMethods(
        val paymentCard: ModelFeature<Bindings.Registry2>,
        val garnoLor: ModelFeature<FeatureState>
    )

    class Vehicles(val canAddVehicle: Boolean)
}
