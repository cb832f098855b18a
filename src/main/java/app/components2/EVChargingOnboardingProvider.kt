/*
 * Each call returns a new EVChargingOnboardingComponent holding its own fresh CacheKeyProvider.
 */
package app.components2

import app.cache.keys.CacheKeyProvider

import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingComponent

object EVChargingOnboardingProvider : () -> Any {
    override fun invoke(): Any {
        return EVChargingOnboardingComponent(CacheKeyProvider())
    }
}
