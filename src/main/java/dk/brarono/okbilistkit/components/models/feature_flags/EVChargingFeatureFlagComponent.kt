/*
 * Decides whether EV charging is offered and publishes that on a stream that starts from, and
 * writes back to, a cached Boolean. `configure` first waits for the app kind, then reacts to
 * feature-flag notifications and, in the business app only, to payment-method notifications.
 * Consumer apps take the general `evCharging` flag directly. Business apps ask `showEV` for the
 * status, and ask again when the set of `garnoLor` card ids changes. Every change goes through
 * `allowsEVCharging`, so the field, the cache and the stream stay in step.
 */
package dk.brarono.okbilistkit.components.models.feature_flags

import app.bootstrap.AppTypeProvider
import app.cache.CacheStore
import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestProtocol
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.sharedapplication.AppKind
import featureflags.AppStore
import featureflags.FeatureFlag
import logging.Logger2
import streams.ValueStream as ObservableResultStream
import app.util.date.ObserverKey
import utils.containsFeatureFlag

class EVChargingFeatureFlagComponent constructor(
    private val featureFlagComponent: AppStore,
    private val requestComponent: EVChargingFeatureRequestProtocol,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val appConfigurationComponent: AppTypeProvider,
    private val allowsEVCache: CacheStore<Boolean>,
) : Component(), EVChargingFeatureFlagComponentProtocol {

    private val observerKey = ObserverKey()
    /**
     * Seeded with the cached value, so subscribers get the last known answer before any flag or
     * request result arrives.
     */
    override val stream = ObservableResultStream<ObserverKey, Exception, Boolean>(::async, allowsEVCache.readCache())

    /**
     * Whether the general `evCharging` flag was present in the latest feature-flag list; it gates
     * the card-change requests in `handlePaymentMethods`.
     */
    private var isGeneralFeatureFlagEnabled = false
    /**
     * Stays true after one successful `showEV` request, so later flag notifications in the
     * business app do not repeat it; it is cleared when the flag disappears or a request fails.
     */
    private var hasFetchedFeatureStatus = false
    /**
     * The ØK card ids seen last; null until the first list of payment methods arrives. (The first
     * commit held this in an okcards.OkCardsChecker that no file declares; this field is all it did.)
     */
    private var garnoLorIds: Set<String>? = null

    /**
     * Assigning this field also writes the cache and emits on `stream`, so the three never
     * diverge.
     */
    private var allowsEVCharging: Boolean = allowsEVCache.readCache()
        set(newValue) {
            field = newValue
            allowsEVCache.writeCache(newValue)
            stream.emit(newValue)
        }

    override fun configure(invalidationDelegate: () -> Unit) {
        async {
            // A missing app kind ends configuration, and then nothing is ever observed.
            val appConfiguration = appConfigurationComponent.fetchAppType().waitForResult().value ?: return@async

            featureFlagComponent.stream.observe(observerKey)
                .onNotification(executor) { featureFlags ->
                    handleAppConfig(appConfiguration, invalidationDelegate, featureFlags)
                }

            // Only the business app depends on the payment cards.
            if (appConfiguration == AppKind.business) {
                paymentMethodComponent.observePaymentMethods(observerKey)
                    .onNotification(executor) { paymentMethods ->
                        handlePaymentMethods(invalidationDelegate, paymentMethods)
                    }
            }
        }
    }

    private fun handleAppConfig(appConfig: AppKind, invalidationDelegate: () -> Unit, featureFlags: List<FeatureFlag>) {
        Logger2.log("[EVFeatureFlag] $featureFlags")
        // A missing flag resets both status fields, so the business status is fetched again once
        // the flag returns.
        if (!featureFlags.containsFeatureFlag(FeatureFlag.evCharging)) {
            isGeneralFeatureFlagEnabled = false
            hasFetchedFeatureStatus = false
            updateFeatureFlag(false, invalidationDelegate)
        } else {
            isGeneralFeatureFlagEnabled = true
            when (appConfig) {
                AppKind.consumer -> updateFeatureFlag(isGeneralFeatureFlagEnabled, invalidationDelegate)
                // If the request fails, `hasFetchedFeatureStatus` stays false, so the next flag
                // notification retries it.
                AppKind.business -> if (!hasFetchedFeatureStatus) fetchFeatureFlagStatus(invalidationDelegate)
            }
        }
    }

    private fun handlePaymentMethods(invalidationDelegate: () -> Unit, paymentMethods: List<PaymentCard2>) {
        Logger2.logError("[EVFeatureFlag] paymentMethods: $paymentMethods")
        // Only the ids of cards of type `garnoLor` matter; their order and any duplicates are lost
        // in the set.
        val garnoLorIds = paymentMethods.filter { it.type == PaymentMethodType2.garnoLor }.map { it.id }.toSet()

        // The first known set of OK cards is only stored; later changes trigger a new status request
        val knownGarnoLorIds = this.garnoLorIds
        var okCardsChanged = false
        // Example: null then {a} only stores {a}; {a} then {a, b} stores the new set and requests
        // the status again if the general flag is on.
        if (knownGarnoLorIds == null) {
            this.garnoLorIds = garnoLorIds
        } else if (knownGarnoLorIds != garnoLorIds) {
            this.garnoLorIds = garnoLorIds
            okCardsChanged = true
        }

        if (okCardsChanged) {
            if (isGeneralFeatureFlagEnabled) fetchFeatureFlagStatus(invalidationDelegate)
        }
    }

    private fun fetchFeatureFlagStatus(callback: () -> Unit) {
        Logger2.log("[EVFeatureFlag] showEl start request")

        // Blocks this executor thread until the request finishes.
        val result = requestComponent.showEV().waitForResult()
        Logger2.log("[EVFeatureFlag] showEl result: ${result.value}")
        hasFetchedFeatureStatus = when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                updateFeatureFlag(result.value!!, callback)
                true
            }
            else -> {
                // On failure, neither the field nor the cache nor the stream changes.
                Logger2.log("[EVFeatureFlag] showEl request failed, keeping value from current cache.")
                false
            }
        }
    }

    private fun updateFeatureFlag(value: Boolean, callback: () -> Unit) {
        // The callback and the cache write happen only on a real change, so repeated equal values
        // invalidate nothing.
        if (allowsEVCharging != value) {
            allowsEVCharging = value
            callback()
        }
    }

    override fun isFeatureEnabled() = stream.promise()

}
