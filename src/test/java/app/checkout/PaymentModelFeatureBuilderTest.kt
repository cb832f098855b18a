/*
 * The builder is given stubs: a fixed app kind, a card source with no ØK or payment card types,
 * and a configuration that throws on any call. The test then idles the main looper until one
 * marker in each of the four areas is enabled, or until five seconds pass. It then asserts the
 * full set of business-app states.
 */
package app.checkout

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.bootstrap.AppState
import app.bootstrap.AppTypeProvider
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.lang.reflect.Proxy

/**
 * The app's feature tree as the start builds it: once the kind of app is told, the user page, the
 * settings page, the station popover and the station map feature are switched on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentModelFeatureBuilderTest {

    /**
     * Gives the same kind both ways: setAppType only notifies with it as progress, while
     * fetchAppType resolves with it.
     */
    private class Kind(private val kind: AppKind) : AppTypeProvider {
        override fun setAppType() = Promise<Void, Exception, AppKind>().apply { notify(kind) }
        override fun fetchAppType() = Promise<AppKind, Exception, Void>().apply { resolve(kind) }
    }

    /**
     * Reports no ØK card types and no payment card types; the observed variant only notifies an
     * empty list and never resolves.
     */
    private object NoOkCards : RegisteredPaymentMethodTypeComponentInterface {
        override fun availableGarnoLorTypes() = Promise<List<GarnoLorType>, Exception, Unit>().apply { resolve(emptyList()) }
        override fun availableGarnoLorTypes(observerKey: ObserverKey) =
            Promise<Unit, Exception, List<GarnoLorType>>().apply { notify(emptyList()) }
        override fun availablePaymentCardTypes() = Promise<List<PaymentCardType>, Exception, Unit>().apply { resolve(emptyList()) }
    }

    /**
     * A dynamic proxy whose every method throws UnsupportedOperationException, so any call the
     * build makes into the configuration fails the test.
     */
    private val unusedConfiguration = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(AppConfigurationModule::class.java)
    ) { _, _, _ -> throw UnsupportedOperationException() } as AppConfigurationModule

    @Test
    fun businessAppFeaturesAreEnabledOnceTheKindIsTold() {
        // Set first, because the phone-number assertion below reads its string through
        // AppState.appContext.
        AppState.appContext = RuntimeEnvironment.getApplication()
        // The !! makes the test fail with a NullPointerException if build returns null.
        val state = PaymentModelFeatureBuilder(
            PaymentModelFeatureBuilder.Config(Kind(AppKind.business), NoOkCards, unusedConfiguration)
        ).build()!!.current

        // One marker per area: settings, user page, station popover and station map; all four must
        // be enabled before checking the rest.
        fun told() = state.settings.current.accountId.current.value == FeatureState.ENABLED &&
            state.user.current.fragmentsProvider.current.tag == FeatureState.ENABLED &&
            state.stationPopover.current.primary.current.body.current.value == FeatureState.ENABLED &&
            state.cardSettings.current.stationMapFeature.current.target.current.state == FeatureState.ENABLED
        // The loop idles the main looper and sleeps 10 ms per round, for at most 5000 ms. On a
        // timeout it just ends, and the assertions below show which state stayed off.
        val end = System.currentTimeMillis() + 5000
        while (!told() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // All five settings ids are expected enabled.
        val settings = state.settings.current
        assertEquals(
            List(5) { FeatureState.ENABLED },
            listOf(settings.accountId.current.value, settings.userId.current.value, settings.tokenId.current.value,
                settings.sessionId.current.value, settings.deviceId.current.value)
        )
        val list = state.user.current.listProvider.current
        assertEquals(FeatureState.ENABLED, state.user.current.fragmentsProvider.current.tag)
        assertEquals(FeatureState.ENABLED, state.user.current.detailsProvider.current.ref)
        // The list provider's probe, marker and cursor must all be enabled.
        assertEquals(listOf(FeatureState.ENABLED, FeatureState.ENABLED, FeatureState.ENABLED),
            listOf(list.probe.state, list.marker.state, list.cursor.state))
        // Business: no consumer mode, no consumer-only switch, session not activated.
        assertEquals(FeatureState.DISABLED, state.user.current.searchProvider.current.ref)
        assertEquals(FeatureState.DISABLED, state.user.current.settingsProvider.current.ref)
        assertEquals(FeatureState.DISABLED, state.user.current.sessionProvider.current.key)
        // Business always shows the business phone, with the business number.
        assertEquals(FeatureState.ENABLED, state.stationPopover.current.primary.current.body.current.value)
        // The quaternary text must equal the business phone number string from the okarrivalkit
        // resources.
        assertEquals(
            AppState.appContext.getString(dk.brarono.okarrivalkit.R.string.ok_business_phone_number),
            state.stationPopover.current.quaternary.current.text
        )
        assertEquals(FeatureState.ENABLED, state.cardSettings.current.stationMapFeature.current.target.current.state)
    }
}
