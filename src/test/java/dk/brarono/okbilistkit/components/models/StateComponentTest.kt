/*
 * Builds the real StateComponent with kotlinx serialization components, a session cache in a
 * temporary folder and stub collaborators, then checks its stored state. A second component over
 * the same folder stands for an app restart. A login reported to the shared
 * UserLoginObserverComponent has to reach state observers. Data written in the older
 * StateMigration format has to be read into the current state, and parallel serializations have to
 * keep each state's own date. @Before sets the build flavor to "consumer" so every test runs with
 * the same flavor. Most stubs return promises that never settle; NoMembership fails with
 * noDradaZa, and FirstLaunch answers AppLaunchMode.first.
 */
package dk.brarono.okbilistkit.components.models

import app.bootstrap.BuildConfig
import app.cardstate.PaymentCard2
import app.data.CacheComponentInterface
import app.di.SessionCacheComponent
import app.serialization.KotlinxSerializationComponent
import app.util.date.ObserverKey
import applaunch.AppLaunchMode
import applaunch.AppLaunchModeProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponentInterface
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponent
import dk.brarono.okbilistkit.entities.state.CardBadge
import dk.brarono.okbilistkit.entities.state.CardBadgeMigration
import dk.brarono.okbilistkit.entities.state.CreditAgreementState
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.entities.state.StateMigration
import dk.brarono.okdevicekit.entities.errors.DradaZaError
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * The app's own state (launches, triggered messages, login) as the message triggers read it: kept
 * over a restart, told to observers, and read from the older stored format.
 */
class StateComponentTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so one test's
     * stored state never reaches another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The same instance is handed to the component and kept by the test, so calling didLogin here
     * reaches the component.
     */
    private val loginObserver = UserLoginObserverComponent()

    @Before
    fun consumerApp() {
        BuildConfig.BuildSettings.FLAVOR = "consumer"
    }

    /**
     * The default cache uses folder.root, so two components built in one test share stored state;
     * the migration test passes in a cache it filled first.
     */
    private fun stateComponent(cache: CacheComponentInterface = SessionCacheComponent(folder.root)) = StateComponent(
        KotlinxSerializationComponent(StateComponentState.serializer()),
        KotlinxSerializationComponent(StateMigration.serializer()),
        cache, NoCampaign, NoMembership, AppConfigurationComponentV2(), FirstLaunch, NoPaymentMethods,
        NoPaymentMethodTypes, NoCreditAgreement, loginObserver, NoGiftcards
    )

    @Test
    fun stateSurvivesARestart() {
        val first = stateComponent()
        // After one launch and one fuel message, the state has a launch count of 1 and a set fuel
        // message date.
        first.launchedApp(true)
        first.triggeredFuelMessage()
        val before = first.currentState().waitForResult(10.0).value!!
        assertEquals(1, before.numberOfAppLaunches)
        assertNotNull(before.lastTriggeredFuelMessage)
        assertTrue(before.isFirstAppLaunch)
        assertEquals(1, before.appConfiguration)

        // A new component over the same folder reads what the first one stored, so the count and
        // the date survive.
        val after = stateComponent().currentState().waitForResult(10.0).value!!
        assertEquals(1, after.numberOfAppLaunches)
        // Dates compare by milliseconds, so the stored date has to round-trip exactly.
        assertEquals(before.lastTriggeredFuelMessage, after.lastTriggeredFuelMessage)
    }

    @Test
    fun observersAreToldOfALogin() {
        val component = stateComponent()
        // Waits for the state to load before the observer is added and the login is reported.
        component.currentState().waitForResult(10.0)
        val loggedIn = CountDownLatch(1)
        // The component keeps an observer only while its key is reachable.
        val key = ObserverKey()
        // Runs on the component's executor and counts down only when the state shows both
        // isLoggedIn and didLogin.
        component.observeState(key).onNotification(component.executor) { state ->
            if (state.isLoggedIn && state.didLogin) loggedIn.countDown()
        }
        loginObserver.didLogin()
        // await returns false after 10 seconds without the count-down, which fails the test.
        assertTrue(loggedIn.await(10, TimeUnit.SECONDS))
        // Keeps key strongly reachable until here, so the component cannot drop the observer
        // before the login reaches it.
        java.lang.ref.Reference.reachabilityFence(key)
    }

    @Test
    fun theOlderStoredFormatIsMigrated() {
        val cache = SessionCacheComponent(folder.root)
        // The older format holds four launches and a badge stored as CardBadgeMigration(1);
        // reading it must yield CardBadge.giftcard.
        val old = StateMigration(numberOfAppLaunches = 4, appConfiguration = 1, _cardBadgeToShow = CardBadgeMigration(1))
        val data = KotlinxSerializationComponent(StateMigration.serializer()).serialize(old).waitForResult(10.0).value!!
        // Stored under "StateComponent.state", the name the component reads its state from.
        cache.persist(data, "StateComponent.state").waitForResult(10.0)

        val state = stateComponent(cache).currentState().waitForResult(10.0).value!!
        assertEquals(4, state.numberOfAppLaunches)
        assertEquals(CardBadge.giftcard, state.cardBadgeToShow)
    }

    @Test
    fun statesSavedAndReadAtOnceKeepTheirOwnDates() {
        // Each serialization component works on its own thread, as the app's components do.
        val components = (0 until 8).map { KotlinxSerializationComponent(StateComponentState.serializer()) }
        // Each component gets a different date, 90,061,001 ms apart: 1,600,000,000,000 for the
        // first, 1,600,090,061,001 for the second, and so on; any mix-up between components shows
        // as a wrong date.
        val dates = components.indices.map { Date(1_600_000_000_000L + it * 90_061_001L) }
        val saved = components.mapIndexed { n, component ->
            (1..200).map { component.serialize(StateComponentState(appConfiguration = 1, lastTriggeredFuelMessage = dates[n])) }
        }
        // Each serialized value is read back through the same component that wrote it, and must
        // give back that component's date.
        val read = components.mapIndexed { n, component -> saved[n].map { component.deserialize(it.waitForResult(10.0).value!!) } }
        read.forEachIndexed { n, states ->
            states.forEach { assertEquals(dates[n], it.waitForResult(10.0).value?.lastTriggeredFuelMessage) }
        }
    }

    /**
     * Campaign stub: its setters do nothing and its promises never settle.
     */
    private object NoCampaign : QuateVikComponentInterface {
        override fun setFeature(feature: features.ModelFeature<features.FeatureState>) {}
        override fun checkForOngoingOrUpcomingCampaign() {}
        override fun invalidateTimer() {}
        override fun activeQuateVik() = Promise<dk.brarono.okbilistkit.entities.coop.QuateVik?, Exception, Unit>()
        override fun observeQuateVikEvents(observerKey: ObserverKey) = Promise<Void?, Exception?, dk.brarono.okbilistkit.entities.coop.QuateVik?>()
    }

    private object NoMembership : DradaZaComponentInterface {
        /**
         * Fails at once with noDradaZa, so the component sees no membership number.
         */
        override fun dradaZa() = Promise<app.cardstate.CardIndex, DradaZaError, Unit>().also { it.returnError(DradaZaError.noDradaZa()) }
        override fun saveDradaZa(number: Int) = Promise<Void, DradaZaError, Unit>()
        override fun canSelectDradaZa(
            navigationPresenterCreator: app.dialog.NavigationPresenterCreator,
            userCoordinatorStatus: dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
        ) = Promise<Void, Exception, Unit>()
    }

    private object FirstLaunch : AppLaunchModeProvider {
        /**
         * Answers at once with AppLaunchMode.first.
         */
        override fun appLaunchMode() = Promise<AppLaunchMode, java.io.IOException, Unit>().also { it.returnValue(AppLaunchMode.first) }
    }

    /**
     * Every promise here never settles, so no payment methods are ever reported.
     */
    private object NoPaymentMethods : RegisteredPaymentMethodComponentInterface {
        override fun allPaymentMethods() = Promise<List<PaymentCard2>, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun validPaymentMethods() = Promise<List<PaymentCard2>, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun paymentMethodWithId(id: String) = Promise<PaymentCard2, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun validPaymentMethodWith(id: String) = Promise<PaymentCard2, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun paymentMethodWithToken(token: String) = Promise<PaymentCard2, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun observePaymentMethods(key: ObserverKey) = Promise<Unit, Exception, List<PaymentCard2>>()
        override fun added(card: PaymentCard2) = Promise<Void, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun update(card: PaymentCard2) = Promise<Void, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
        override fun delete(card: PaymentCard2) = Promise<Void, dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError, Unit>()
    }

    /**
     * Payment type lookups never answer.
     */
    private object NoPaymentMethodTypes : RegisteredPaymentMethodTypeComponentInterface {
        override fun availableGarnoLorTypes() = Promise<List<torsaria.paymentauthorization.garnolor.GarnoLorType>, Exception, Unit>()
        override fun availableGarnoLorTypes(observerKey: ObserverKey) = Promise<Unit, Exception, List<torsaria.paymentauthorization.garnolor.GarnoLorType>>()
        override fun availablePaymentCardTypes() = Promise<List<torsaria.flowcomponents.PaymentCardType>, Exception, Unit>()
    }

    /**
     * The credit agreement state is never reported.
     */
    private object NoCreditAgreement : CreditAgreementStateComponentInterface {
        override fun creditAgreementState() = Promise<CreditAgreementState, Exception, Unit>()
        override fun observeCreditAgreementState(key: ObserverKey) = Promise<Unit, Exception, CreditAgreementState>()
    }

    /**
     * No giftcard is ever reported received.
     */
    private object NoGiftcards : GiftcardReceivedObserverComponentInterface {
        override fun observeGiftcardReceived(observerKey: ObserverKey) = Promise<Unit, Exception, List<dk.brarono.okdevicekit.entities.GarnoLor>>()
    }
}
