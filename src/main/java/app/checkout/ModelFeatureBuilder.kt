package app.checkout

import app.binding.BindingKeys
import app.binding.Bindings
import app.bootstrap.AppTypeProvider
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import features.ModelFeature

/**
 * Builds the model features for the kind of app (consumer or business) that storage names. Coop
 * campaigns and payment cards are consumer features; truck stations are shown in the business
 * app. build() answers null when the kind of app can't be read.
 */
class ModelFeatureBuilder(private val config: Config) {

    class Config(val storage: AppTypeProvider)

    private var built: ModelFeature<PaymentMethodState2>? = null

    /**
     * The payment method features are told again when the kinds of payment method on the device
     * change, so what observes them looks at the payment methods anew.
     */
    fun registeredPaymentMethodTypesChanged(types: Set<PaymentMethodType2>) {
        built?.current?.paymentMethods?.update { }
    }

    fun build(): ModelFeature<PaymentMethodState2>? {
        val kind = config.storage.fetchAppType().waitForResult().value ?: return null
        val consumer = state(kind == AppKind.consumer)
        val business = state(kind == AppKind.business)

        val receipts = BindingKeys(
            ModelFeature(BindingKeys.ViewBindings(null, null, null, null, null, ModelFeature(BindingKeys.ViewBindings.ViewKey(FeatureState.ENABLED)))),
            ModelFeature(BindingKeys.ScopeBindings(
                ModelFeature(BindingKeys.ScopeBindings.ScopeIdKey(business)),
                ModelFeature(BindingKeys.ScopeBindings.ScopeTagKey(business)),
                ModelFeature(BindingKeys.ScopeBindings.ScopeOwnerKey(business))))
        )
        val paymentMethods = PaymentMethodState2.PaymentMethods(
            ModelFeature(Bindings.Registry2(consumer, null, null, null, null, null, null)),
            ModelFeature(FeatureState.ENABLED)
        )
        return ModelFeature(
            PaymentMethodState2(
                ModelFeature(receipts),
                ModelFeature(PaymentMethodState2.Coop(ModelFeature(consumer))),
                ModelFeature(paymentMethods),
                ModelFeature(PaymentMethodState2.Vehicles(true))
            )
        ).also { built = it }
    }

    private fun state(enabled: Boolean) = if (enabled) FeatureState.ENABLED else FeatureState.DISABLED
}
