/*
 * Builds a BradaRaComponentV2 from AppComponentFactory's caches and error handler, the current
 * checkout user, a sponsor club request component and a nested permission service provider.
 */
package app.di

import app.checkout.CheckoutState
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorClubsRequestComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaPermissionServiceProvider
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaPermissionServiceProviderConfigurationProvider

object BradaRaProvider : () -> BradaRaComponentV2 {
    override fun invoke(): BradaRaComponentV2 {
        val instance = AppComponentFactory
        val skp = instance.bookingCache
        // Requires appFeature.current to hold a CheckoutState when invoke runs, because any other
        // value, null included, makes this cast throw before the component is built.
        val cs = instance.appFeature.current as CheckoutState
        return BradaRaComponentV2(
                skp,
                cs.user,
                SponsorClubsRequestComponent(WrapperFactory.createWrapper(instance, false)),
                instance.settingsCache,
                instance.sessionCache,
                BradaRaPermissionServiceProvider(BradaRaPermissionServiceProviderConfigurationProvider(instance.createUserPermissionService())),
                instance.errorHandler)
    }
}
