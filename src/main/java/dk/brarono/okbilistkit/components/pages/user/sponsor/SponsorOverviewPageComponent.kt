/*
 * Backs the sponsor overview page by passing club lists and selection checks to the BradaRa
 * component and reading the bonus text from remote settings. Building an instance tells the state
 * component that the sponsor section was seen. bradaRaFeatureStatus returns a promise at once. An
 * async block then subscribes to the feature flag stream and turns every flag list it receives
 * into a progress notification on that promise.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import featureflags.AppStore
import featureflags.FeatureFlag
import java.io.IOException
import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey

class SponsorOverviewPageComponent(
    val bradaRaComponent: BradaRaComponentInterfaceV2,
    val stateComponent: StateComponentInterface,
    val appSettingsComponent: AppConfigurationModule,
    private val featureFlagComponent: AppStore
) : Component(), SponsorOverviewPageComponentInterface {

    /**
     * One key per instance, used to register this component's subscription on the feature flag
     * stream.
     */
    private val bradaRaFeatureFlagObserverKey = ObserverKey()

    override fun canSelectBradaRa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface,
        userCreationConfirmedProvider: UserCreationConfirmedProviderInterface?
    ) = bradaRaComponent.canSelectBradaRa(
        navigationPresenterCreator,
        userCoordinatorStatus
    )

    /**
     * Runs on every construction, so each new instance reports the sponsor section as seen.
     */
    init {
        stateComponent.didSeeSponsorSection()
    }

    override fun sponsorClubs() = bradaRaComponent.paymentMethodSponsorClubs()

    /**
     * mapValue pulls the description out of the remote settings result and runs the lambda on this
     * component's executor.
     */
    override fun sponsorBonusDescription() =
        appSettingsComponent.remoteSettings().mapValue({ it.getSponsorBonusDescription() }, executor)

    companion object {
        private fun loadBradaRaFeatureStatus(
            component: SponsorOverviewPageComponent,
            promise: Promise<Void, IOException, BradaRaFeatureStatus>
        ) {
            component.featureFlagComponent
                .stream
                .subscribe(component.bradaRaFeatureFlagObserverKey)
                .onNotification(component.executor) { featureFlagList ->
                    notifySponsorFeatureStatus(promise, featureFlagList)
                }
        }

        private fun notifySponsorFeatureStatus(
            promise: Promise<Void, IOException, BradaRaFeatureStatus>,
            featureFlagList: List<FeatureFlag>
        ) {
            // Only the presence of sponsorIcons matters. A list holding sponsorIcons among other
            // flags gives SwitchedOn, and an empty list gives SwitchedOff.
            val isBradaRaFeatureEnabled = featureFlagList.contains(FeatureFlag.sponsorIcons)
            val bradaRaFeatureStatus =
                if (isBradaRaFeatureEnabled) {
                    BradaRaFeatureStatus.SwitchedOn
                } else {
                    BradaRaFeatureStatus.SwitchedOff
                }
            // The status goes out through notify, not returnValue, so listeners may get it many
            // times, once per stream update.
            promise.notify(bradaRaFeatureStatus)
        }
    }

    override fun bradaRaFeatureStatus(): Promise<Void, IOException, BradaRaFeatureStatus> {
        val promise = Promise<Void, IOException, BradaRaFeatureStatus>()
        async { loadBradaRaFeatureStatus(this, promise) }
        return promise
    }
}
