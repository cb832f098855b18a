/*
 * Builds an onboarding coordinator from real configurator and former-user components plus
 * single-method fakes made with only. Every page or login presentation the coordinator triggers is
 * recorded into shown. newOnboarding sets the feature flag's answer and loggedIn sets the state
 * component's answer, and both fakes resolve at once through settled. The presenter fakes return
 * promises that never settle. The tests await isOnboardingFlowPresented and compare the result
 * with what shown recorded.
 */
package app.dispatch3

import android.app.Application
import app.bootstrap.AppState
import app.promise.UserPresentable
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.former_users.FormerUsersFileCreationComponent
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingStartType
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.settled
import featureflags.AppStore
import featureflags.FeatureFlag
import java.io.File
import onboarding.OnboardingFlowPresenter
import onboarding2.PageSelectionProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Onboarding at the start: a new user gets the welcome page (new onboarding) or the login
 * onboarding (old), once; a logged-in user who had the app before gets none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingFlowCoordinatorTest {

    /**
     * Not cleared between coordinators in one test. The second test relies on the first
     * coordinator adding nothing.
     */
    private val shown = mutableListOf<Any?>()

    private fun coordinator(newOnboarding: Boolean, loggedIn: Boolean): OnboardingFlowCoordinator {
        // The file the second test creates is placed under this application's filesDir.
        AppState.appContext = RuntimeEnvironment.getApplication()
        return OnboardingFlowCoordinator(
            FeatureFlagOnboardingConfigurator(only<AppStore>("isFeatureFlagEnabled" to { args ->
                assertEquals(FeatureFlag.newOnboarding, args[0]); settled<Boolean, Exception, Unit>(newOnboarding) })),
            FormerUsersOnboardingTypeComponent(FormerUsersFileCreationComponent()),
            WelcomePageComponent(only<PageSelectionProvider>("selectedPage" to { settled<OnboardingFlowPage, Exception, Unit>(OnboardingFlowPage.fuel) }), only()),
            only<OnboardingFlowPresenter>("presentPage" to { args -> shown.add(args[0]); Promise<Void, Exception, Unit>() }),
            only<UserPresentable>("present" to { shown.add("login"); Promise<Unit, Exception, Unit>() }),
            only<StateComponentInterface>("currentState" to { settled<StateComponentState, Exception, Unit>(StateComponentState(appConfiguration = 1, isLoggedIn = loggedIn)) }),
            only())
    }

    /**
     * Starts with the normal start type and returns the coordinator, so calls can be chained.
     */
    private fun OnboardingFlowCoordinator.start() = apply { startOnboardingFlow(OnboardingStartType.normal) }

    @Test
    fun aNewUserSeesTheWelcomePageOnce() {
        // Started twice; shown then holds one page, so the second start presents nothing more.
        val coordinator = coordinator(newOnboarding = true, loggedIn = false).start().start()

        assertEquals(true, coordinator.isOnboardingFlowPresented().waitForResult(10.0)!!.value)
        assertEquals(listOf<Any?>(OnboardingFlowPage.fuel), shown)
    }

    @Test
    fun aFormerUserSeesNoneAndTheOldVariantTheLoginOnboarding() {
        // Together with loggedIn = true, this installedInformation file in filesDir is what leads
        // to no onboarding being shown.
        File(RuntimeEnvironment.getApplication().filesDir, "installedInformation").createNewFile()
        val former = coordinator(newOnboarding = true, loggedIn = true).start()
        assertEquals(false, former.isOnboardingFlowPresented().waitForResult(10.0)!!.value)
        assertEquals(emptyList<Any?>(), shown)

        // The file still exists here. With the flag off and no login, the login presentation is
        // recorded instead of a page.
        val old = coordinator(newOnboarding = false, loggedIn = false).start()
        assertEquals(true, old.isOnboardingFlowPresented().waitForResult(10.0)!!.value)
        assertEquals(listOf<Any?>("login"), shown)
    }
}
