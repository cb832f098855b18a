/*
 * Holds one lazily loaded StateComponentState in memory and mirrors it to the cache after each
 * change. Each public setter passes its edit to update, which queues it with async. applyChange
 * then changes the object that loadedState returns and calls persistAndNotify, which serializes
 * and saves the state and sends every observer its own copy. The init task reads the launch mode
 * and coop membership once and subscribes to the campaign, payment method, credit agreement, login
 * and gift card sources. Their notifications run on the component's executor and also go through
 * applyChange. Callers and observers only ever receive copies.
 */
package dk.brarono.okbilistkit.components.models

import app.cardstate.PaymentCard2
import app.data.CacheComponentInterface
import app.serialization.KotlinxSerializationComponent
import app.util.date.ObserverKey
import applaunch.AppLaunchMode
import applaunch.AppLaunchModeProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponentInterface
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponentInterface
import dk.brarono.okbilistkit.entities.coop.QuateVik
import dk.brarono.okbilistkit.entities.state.CardBadge
import dk.brarono.okbilistkit.entities.state.PushState
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.entities.state.StateMigration
import dk.brarono.okbilistkit.entities.state.toStateComponentState
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import java.util.Date
import java.util.HashMap
import java.util.WeakHashMap

/**
 * The app's own state (launches, added payment methods, when each message was last triggered,
 * coop, login), kept in the cache under one key and told to observers after every change. Data
 * stored in the older format (StateMigration) is read once through the migration and saved anew.
 */
class StateComponent(
    private val stateSerializationComponent: KotlinxSerializationComponent<StateComponentState>,
    private val migrationSerializationComponent: KotlinxSerializationComponent<StateMigration>,
    private val cacheComponent: CacheComponentInterface,
    private val quateVikComponent: QuateVikComponentInterface,
    private val dradaZaComponent: DradaZaComponentInterface,
    private val appConfigurationComponent: AppConfigurationComponentV2,
    private val appLaunchComponent: AppLaunchModeProvider,
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val registeredPaymentMethodTypeComponent: RegisteredPaymentMethodTypeComponentInterface,
    private val creditAgreementStateComponent: CreditAgreementStateComponentInterface,
    private val userLoginObserverComponent: UserLoginObserverComponentInterface,
    private val giftcardReceivedObserverComponent: GiftcardReceivedObserverComponentInterface
) : Component(), StateComponentInterface {

    /**
     * The single key under which the serialized state is read and written. clearState deletes it,
     * and the next persistAndNotify writes it again.
     */
    private val cacheKey = "StateComponent.state"
    /**
     * The same key is passed to every source this component subscribes to in init.
     */
    private val observerKey = ObserverKey()
    /**
     * Keys are weak, so an entry lasts only while the caller keeps its ObserverKey reachable.
     * Registering the same key again replaces its promise.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void?, Exception?, StateComponentState>>()
    /**
     * Null until the first loadedState call. After that it is the one instance every change
     * mutates; only clearState replaces it.
     */
    private var state: StateComponentState? = null

    init {
        async(Runnable {
            // Blocks this task until the launch mode is known. For example, first gives
            // isFirstAppLaunch true and isNormalAppLaunch false, and a mode that is neither first
            // nor normal leaves both false.
            val launchMode = appLaunchComponent.appLaunchMode().waitForResult().value
            applyChange {
                it.isFirstAppLaunch = launchMode == AppLaunchMode.first
                it.isNormalAppLaunch = launchMode == AppLaunchMode.normal
            }
            // Each campaign notification overwrites quateVik, including with null when no campaign
            // is active.
            quateVikComponent.observeQuateVikEvents(observerKey).onNotification(executor) { quateVik ->
                applyChange { it.quateVik = quateVik }
            }
            // Read once and not observed: a missing value or an error counts as no membership, and
            // later membership changes are not picked up here.
            val hasDradaZa = dradaZaComponent.dradaZa().waitForResult().value != null
            applyChange { it.hasDradaZa = hasDradaZa }
            // Example: one OK card and two payment cards give hasPaymentMethod true,
            // numberOfAddedOKCards 1 and numberOfAddedPaymentCards 2. Methods of any other type
            // count only toward hasPaymentMethod.
            registeredPaymentMethodComponent.observePaymentMethods(observerKey).onNotification(executor) { methods ->
                applyChange {
                    it.hasPaymentMethod = methods.isNotEmpty()
                    it.numberOfAddedOKCards = methods.count { method -> method.type == PaymentMethodType2.garnoLor }
                    it.numberOfAddedPaymentCards = methods.count { method -> method.type == PaymentMethodType2.paymentCard }
                }
            }
            creditAgreementStateComponent.observeCreditAgreementState(observerKey).onNotification(executor) { creditAgreementState ->
                applyChange { it.creditAgreementState = creditAgreementState.rawValue }
            }
            userLoginObserverComponent.observeUserLoginAction(observerKey).onNotification(executor) { action ->
                applyChange {
                    // isLoggedIn follows every action, but this observer only ever sets didLogin
                    // and never clears it, so it records that a login happened at some point.
                    it.isLoggedIn = action is UserLoginAction.login
                    if (action is UserLoginAction.login) it.didLogin = true
                }
            }
            // A received gift card replaces any pending badge; didSeeCardBadgePaymentMethod clears
            // it again.
            giftcardReceivedObserverComponent.observeGiftcardReceived(observerKey).onNotification(executor) { _ ->
                applyChange { it.cardBadgeToShow = CardBadge.giftcard }
            }
        })
    }

    /**
     * Runs supplyState through async, so the caller gets a copy of the loaded state and cannot
     * change the held instance.
     */
    override fun currentState(): Promise<StateComponentState, Exception, Unit> =
        async { promise -> supplyState(this, promise) }

    /**
     * The promise is returned at once and registered later inside async. Its first progress is a
     * copy of the current state, and every later persistAndNotify sends it another copy.
     */
    override fun observeState(observerKey: ObserverKey): Promise<Void?, Exception?, StateComponentState> {
        val promise = Promise<Void?, Exception?, StateComponentState>()
        async(Runnable {
            observers[observerKey] = promise
            promise.notify(loadedState().copy())
        })
        return promise
    }

    /**
     * Clears whichever badge is pending, whether it is the new-card badge or the gift card badge.
     */
    override fun didSeeCardBadgePaymentMethod() = update { it.cardBadgeToShow = null }

    override fun didSeeSponsorSection() = update { it.showSponsorBadge = false }

    override fun didShareSponsorLink() = update { it.showSponsorBadge = false }

    /**
     * Overrides whatever the launch mode set in init. ignoredAppLaunchAction later clears only
     * isFirstAppLaunch.
     */
    override fun forceFirstAppLaunchState() = update {
        it.isFirstAppLaunch = true
        it.isNormalAppLaunch = false
    }

    override fun triggeredParkingAreaNotSupportedMessage(parkingAreaName: String) = update {
        // The map is created on first use. A name that was already present gets its time
        // overwritten, so each parking area keeps only its latest trigger.
        val triggered = it.lastTriggeredParkingAreaNotSupportedMessageDict ?: HashMap()
        triggered[parkingAreaName] = Date()
        it.lastTriggeredParkingAreaNotSupportedMessageDict = triggered
    }

    /**
     * Passing false leaves the count unchanged, but the state is still persisted and observers are
     * still notified.
     */
    override fun launchedApp(launched: Boolean) = update {
        if (launched) it.numberOfAppLaunches += 1
    }

    override fun updatedPushState(pushState: PushState) = update { it.pushState = pushState.rawValue }

    override fun triggeredUpcomingQuateVikMessageForCampaign(campaign: QuateVik) = update {
        it.lastTriggeredUpcomingQuateVikMessage = Date()
        it.lastTriggeredUpcomingQuateVikIdentifier = campaign.identifier
    }

    override fun triggeredOngoingQuateVikMessage() = update { it.lastTriggeredOngoingQuateVikMessage = Date() }

    override fun triggeredFuelMessage() = update { it.lastTriggeredFuelMessage = Date() }

    /**
     * Writes the same field as triggeredConsumerNewOnboardingMessage below.
     */
    override fun triggeredNewOnboardingMessage() = update { it.lastTriggeredConsumerNewOnboardingMessage = Date() }

    override fun triggeredConsumerUserLoginCreditAgreementMessage() =
        update { it.lastTriggeredConsumerUserLoginCreditAgreementMessage = Date() }

    override fun triggeredConsumerPaymentMethodsMessage() = update { it.lastTriggeredConsumerPaymentMethodsMessage = Date() }

    override fun triggeredConsumerNewOnboardingMessage() = update { it.lastTriggeredConsumerNewOnboardingMessage = Date() }

    override fun dismissedConsumerNewOnboardingMessage() = update { it.didDismissNewOnboardingMessage = true }

    override fun triggeredAddGarnoLorMessage() = update { it.lastTriggeredAddGarnoLorMessage = Date() }

    /**
     * The card argument is not read. Each call adds one to the count and shows the new-card badge,
     * replacing a pending gift card badge.
     */
    override fun addedPaymentMethod(paymentMethod: PaymentCard2) = update {
        it.numberOfAddedPaymentMethods += 1
        it.cardBadgeToShow = CardBadge.newAddedCard
    }

    override fun ignoredAppLaunchAction() = update { it.isFirstAppLaunch = false }

    override fun triggerOnboardingTasksMessage() = update { it.lastTriggeredOnboardingTasksMessage = Date() }

    /**
     * The cached data is deleted before the in-memory state is replaced. persistAndNotify then
     * writes the fresh default state back under the same key and sends it to every observer.
     */
    override fun clearState() {
        async(Runnable {
            cacheComponent.deleteData(cacheKey).waitForResult()
            state = newState()
            persistAndNotify()
        })
    }

    /**
     * Every public setter ends here. The change is only queued, so the call returns before the
     * change is applied or saved.
     */
    private fun update(change: (StateComponentState) -> Unit) {
        async(Runnable { applyChange(change) })
    }

    /**
     * Runs on the component's executor.
     */
    private fun applyChange(change: (StateComponentState) -> Unit) {
        // Mutates the held instance in place without copying it, so persistAndNotify serializes
        // exactly this changed object.
        change(loadedState())
        persistAndNotify()
    }

    private fun persistAndNotify() {
        val current = loadedState()
        // If serialization yields no value, nothing is persisted, yet observers are still notified
        // with the in-memory state.
        stateSerializationComponent.serialize(current).waitForResult().value?.let {
            cacheComponent.persist(it, cacheKey).waitForResult()
        }
        // Iterating a snapshot of the values keeps this loop unaffected by entries added or
        // dropped while it runs.
        observers.values.toList().forEach { it.notify(current.copy()) }
    }

    private fun loadedState(): StateComponentState {
        state?.let { return it }
        // Fallbacks run in order: the current format, then the older StateMigration format
        // converted, then a fresh state. For example, when nothing is cached, newState is used
        // directly.
        val data = cacheComponent.retrieveData(cacheKey).waitForResult().value
        val loaded = data?.let { stateSerializationComponent.deserialize(it).waitForResult().value }
            ?: data?.let { migrationSerializationComponent.deserialize(it).waitForResult().value?.toStateComponentState() }
            ?: newState()
        // A task of this component that ran while this one waited may have loaded the state
        // already; that one is kept, so no change made to it is lost.
        return state ?: loaded.also { state = it }
    }

    private fun newState(): StateComponentState {
        // When no configuration is available, appConfiguration is 0.
        val flavor = appConfigurationComponent.appConfiguration().waitForResult().value
        return StateComponentState(appConfiguration = flavor?.code ?: 0)
    }

    companion object {
        /**
         * Static helper used by currentState. It ignores its promise parameter and returns the
         * success result itself.
         */
        @JvmStatic
        fun supplyState(component: StateComponent, promise: Promise<StateComponentState, Exception, Unit>) =
            component.success<StateComponentState, Exception>(component.loadedState().copy())
    }
}
