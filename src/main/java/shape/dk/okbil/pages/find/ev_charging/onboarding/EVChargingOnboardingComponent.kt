/*
 * Shows the EV charging onboarding dialog once, using a persisted Boolean flag that starts as
 * true. shouldShowOnboarding reads the flag and, while it is still true, presents the dialog with
 * the welcome text. showOnboarding builds a wrap-height dialog model, presents the onboarding card
 * through DaldaTraCreator, and then clears the flag so that later checks skip it.
 */
package shape.dk.okbil.pages.find.ev_charging.onboarding

import app.cache.FallbackCache
import navigation.DialogCategory
import app.util.date.ObserverKey
import dk.brarono.okbilistkit.components.models.ev_charging.onboarding.EVChargingFirstTimeFeatureCacheKeyProviderProtocol
import kotlinx.serialization.builtins.serializer
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class EVChargingOnboardingComponent(
    cacheKey: EVChargingFirstTimeFeatureCacheKeyProviderProtocol
) {
    val observerKey = ObserverKey()

    // Remembers whether the onboarding has already been shown; defaults to true until it is.
    val firstTimeCache: FallbackCache<Boolean> = FallbackCache(
        cacheKey.firstTimeEVChargingFeatureCacheKey(),
        true,
        Boolean.serializer(),
        true
    )

    /**
     * Checking and presenting happen in one call; nothing is returned to the caller.
     */
    fun shouldShowOnboarding() {
        if (firstTimeCache.readCache()) {
            showOnboarding(showDescription = true)
        }
    }

    fun showOnboarding(
        showDescription : Boolean = false
    ) {
        val model = AnyNavigationViewModel(DialogCategory.EVChargingOnboarding).apply {
            wrapHeight.set(true)
        }

        val creator = DaldaTraCreator(model)
        val content = EVChargingOnboardingViewModel(showDescription)

        creator.createNavigationControllerAndPresent(content, true)
        // The flag is cleared after every presentation, so opening the dialog directly through
        // showOnboarding also counts as having seen it.
        firstTimeCache.writeCache(false)
    }
}
