package app.checkout

import app.binding.SessionName
import app.bootstrap.AppState
import app.bootstrap.AppTypeProvider
import app.components.AppModeComponent
import app.components.CompositeComponent
import app.components.ContactPhoneComponent
import app.components.DemoModeComponent
import app.components.FlagStatusComponent
import app.components.PaymentMethodViewModel
import app.components.SelectionViewModel
import app.components.ThemeComponent
import app.components.ToggleViewModel
import app.find.state.ActiveStateComponent
import app.find.state.SettingsState
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoModeAvailableObserverInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.network.APIConstants
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import features.ModelFeature

/**
 * Builds the app features: the tab bar from the theme of the kind of app, the demo mode and the
 * FAQ's address for the kind of app. The demo component tells this builder when demo mode is turned
 * on or off, and the demo mode feature follows (off until then). build() answers null when the kind of app can't be read.
 */
class PaymentModelFeatureBuilder(private val config: Config) : AppDemoModeAvailableObserverInterface {

    class Config(
        val storage: AppTypeProvider,
        val registeredPaymentMethodTypes: RegisteredPaymentMethodTypeComponentInterface,
        val appConfiguration: AppConfigurationModule
    )

    private val demoMode = ModelFeature(CheckoutState.StationList(FeatureState.DISABLED))

    private var demoModeComponent: DemoModeComponent? = null

    fun build(): ModelFeature<CheckoutState>? {
        val kind = config.storage.fetchAppType().waitForResult().value ?: return null
        val storage = config.storage
        val header = ThemeComponent(ThemeComponent.Dependencies(storage)).buildState()
        val settingsState = SettingsState(SettingsState.Dependencies(storage))
        val user = CompositeComponent(
            CompositeComponent.Dependencies(
                FlagStatusComponent(FlagStatusComponent.Dependencies(storage)),
                settingsState,
                SelectionViewModel(SelectionViewModel.SelectionDeps(storage)),
                AppModeComponent(AppModeComponent.Dependencies(storage)),
                ActiveStateComponent(ActiveStateComponent.Dependencies(storage)),
                ToggleViewModel(ToggleViewModel.ToggleDeps(storage))
            )
        ).buildState()
        val demo = DemoModeComponent(DemoModeComponent.Dependencies(storage)).also { demoModeComponent = it }
        val stationPopover = ContactPhoneComponent(
            ContactPhoneComponent.Dependencies(storage, config.appConfiguration, config.registeredPaymentMethodTypes, settingsState)
        ).buildState()
        val cardSettings = PaymentMethodViewModel(
            PaymentMethodViewModel.PaymentMethodDeps(storage, config.registeredPaymentMethodTypes)
        ).buildState()
        return ModelFeature(
            CheckoutState(header, ModelFeature(CheckoutState.PinEntry(demoMode, ModelFeature(CheckoutState.CardTypes(phoneNumber(kind))))),
                user, demo.buildState(), stationPopover, cardSettings, ModelFeature(SessionName(faqAddress(kind))))
        )
    }

    // The same customer service numbers as the station popover's contact row (ContactPhoneComponent).
    private fun phoneNumber(kind: AppKind): String = when (kind) {
        AppKind.consumer -> AppState.appContext.getString(R.string.ok_consumer_phone_number)
        AppKind.business -> AppState.appContext.getString(R.string.ok_business_phone_number)
    }

    // The FAQ service's list for the kind of app.
    private fun faqAddress(kind: AppKind): String = when (kind) {
        AppKind.consumer -> APIConstants.GET_FAQ
        AppKind.business -> APIConstants.GET_BUSINESS_FAQ
    }

    // The demo component tells this builder; the settings page's demo row (DemoModeComponent) follows too.
    override fun appDemoModeEnabled() {
        demoMode.update { it.state = FeatureState.ENABLED }
        demoModeComponent?.appDemoModeEnabled()
    }

    override fun appDemoModeDisabled() {
        demoMode.update { it.state = FeatureState.DISABLED }
        demoModeComponent?.appDemoModeDisabled()
    }

    override fun appDemoModeBecameAvailable() {
        demoModeComponent?.appDemoModeBecameAvailable()
    }

    override fun appDemoModeBecameUnavailable() {
        demoModeComponent?.appDemoModeBecameUnavailable()
    }
}
