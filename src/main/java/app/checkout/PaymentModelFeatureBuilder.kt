package app.checkout

import app.bootstrap.AppTypeProvider
import app.components.ThemeComponent
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoModeAvailableObserverInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import features.FeatureState
import features.ModelFeature

/**
 * Builds the app features: the tab bar from the theme of the kind of app, and the demo mode. The
 * demo component tells this builder when demo mode is turned on or off, and the demo mode feature
 * follows (off until then). build() answers null when the kind of app can't be read.
 */
class PaymentModelFeatureBuilder(private val config: Config) : AppDemoModeAvailableObserverInterface {

    class Config(
        val storage: AppTypeProvider,
        val registeredPaymentMethodTypes: RegisteredPaymentMethodTypeComponentInterface
    )

    private val demoMode = ModelFeature(CheckoutState.StationList(FeatureState.DISABLED))

    fun build(): ModelFeature<CheckoutState>? {
        config.storage.fetchAppType().waitForResult().value ?: return null
        val header = ThemeComponent(ThemeComponent.Dependencies(config.storage)).buildState()
        return ModelFeature(CheckoutState(header, ModelFeature(CheckoutState.PinEntry(demoMode))))
    }

    override fun appDemoModeEnabled() = demoMode.update { it.state = FeatureState.ENABLED }

    override fun appDemoModeDisabled() = demoMode.update { it.state = FeatureState.DISABLED }

    override fun appDemoModeBecameAvailable() {}

    override fun appDemoModeBecameUnavailable() {}
}
