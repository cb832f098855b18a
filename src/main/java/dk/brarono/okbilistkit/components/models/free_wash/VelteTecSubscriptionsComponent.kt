/*
 * Keeps free wash subscriptions in a persistent cache and serves them to callers.
 * fetchVelteTecSubscriptions requests a fresh list through the request component and writes it to
 * the cache, while velteTecSubscriptions only reads that cache. Construction starts observing user
 * logins, and each login clears the stored etag and then fetches again. Both public calls wait for
 * a feature flags value before acting, though the value itself is not used.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import app.bootstrap.BuildConfig
import app.cache.PersistentCache
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.CacheKeyProviderInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginAction
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponentInterface
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import featureflags.AppStore
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import app.util.date.ObserverKey

class VelteTecSubscriptionsComponent constructor(
    private val velteTecSubscriptionsRequestComponent: VelteTecSubscriptionsRequestComponentProtocol,
    private val featureFlagsComponent: AppStore,
    private val cacheKey: CacheKeyProviderInterface,
    private val userLoginObserverComponent: UserLoginObserverComponentInterface
) : Component(), VelteTecSubscriptionsComponentProtocol {
    private val userLoginObserverKey = ObserverKey()

    /**
     * The cache key is taken from the key provider once, at construction.
     */
    private val cache = PersistentCache<List<VelteTecSubscription>>(
        cacheKey.velteTecSubscriptionsCacheKey(),
        false,
        ListSerializer(VelteTecSubscription.serializer())
    )

    /**
     * Observation starts inside async, so logins are handled only after that task has run.
     */
    init {
        async {
            observeUserLogin()
        }
    }

    override fun velteTecSubscriptions(): Promise<List<VelteTecSubscription>, Exception, Unit> {
        val promise = Promise<List<VelteTecSubscription>, Exception, Unit>()
        async {
            // Returns active subscriptions only. A cache of [A active, B inactive] returns [A]; a
            // missing or unreadable cache returns an empty list.
            featureFlagsComponent.featureFlags().onValue({
                promise.returnValue(cachedVelteTecSubscriptions().filter { velteTecSubscription -> velteTecSubscription.isActive })
            }, executor)
        }
        return promise
    }

    override fun fetchVelteTecSubscriptions() {
        async {
            val appFlavor = BuildConfig.BuildSettings.FLAVOR

            // The business flavor does not fetch free wash subscriptions
            if (appFlavor != "business") {
                featureFlagsComponent.featureFlags().onValue({
                    val velteTecSubscriptionsRequest = velteTecSubscriptionsRequestComponent.velteTecSubscriptions()

                    // Only a resolved request is persisted; otherwise the cache keeps its previous
                    // list.
                    velteTecSubscriptionsRequest.onValue({
                        persistVelteTecSubscriptions(it)
                    }, executor)
                }, executor)
            }
        }
    }

    private fun cachedVelteTecSubscriptions(): List<VelteTecSubscription> {
        return try {
            cache.readCache()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun persistVelteTecSubscriptions(subscriptions: List<VelteTecSubscription>) {
        try {
            cache.writeCache(subscriptions)
        } catch (e: Exception) {
            Logger.info("[VelteTecSubscriptionsComponent] [persistVelteTecSubscriptions] ${e.localizedMessage}")
        }
    }

    fun observeUserLogin() {
        userLoginObserverComponent.observeUserLoginAction(userLoginObserverKey).onNotification(
            executor,
            { event: UserLoginAction -> refreshOnUserLogin(event) }
        )
    }

    /**
     * Every login action triggers this, whatever its kind.
     */
    fun refreshOnUserLogin(userLoginAction: UserLoginAction) {
        // Waits for the etag to be cleared before fetching, so the request is sent without the
        // previous etag.
        velteTecSubscriptionsRequestComponent.clearEtagCache().waitForResult()

        fetchVelteTecSubscriptions()
    }

}
