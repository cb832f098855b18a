/*
 * Decides whether a consumer onboarding screen should show a login prompt card, and opens the
 * login dialog flow. The decision path reaches the caller only through the single stored promise
 * that shouldShowOnboardingLoginPromptCardView registers; determineToShowLoginCardView fills it.
 * The init block's user observer reruns that decision, or pushes false, whenever the user state
 * changes. A persisted boolean under hasPresentedLoginCardKey records that the card no longer
 * applies. It is set after a login is observed, after dismissal or after a successful login.
 */
package shape.dk.okbil.pages.new_onboarding.components.page

import app.bootstrap.AppConfigProvider
import app.bootstrap.Flavor
import app.cardstate.LocalUser
import app.di.AppComponentFactory
import navigation.DialogCategory
import app.dispatch3.FormerUsersOnboardingTypeProtocol
import app.dispatch3.OnboardingVariationTypes
import featureflags.AppStore
import featureflags.FeatureFlag
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.parking.flow.OnboardingPageComponent
import preferences.PreferenceStore
import app.util.date.ObserverKey
import applaunch.AppLaunchMode
import applaunch.AppLaunchModeProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowCoordinatorComponentProtocol
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class OnboardingLoginPageComponent(
    private val appConfigurationComponent: AppConfigProvider,
    private val featureFlagComponent: AppStore,
    private val onboardingFlowCreatorComponent: OnboardingFlowCoordinatorComponentProtocol,
    private val appLaunchComponent: AppLaunchModeProvider,
    private val onboardingAppLaunchTypeComponent: FormerUsersOnboardingTypeProtocol,
    private val userStoreComponent: UserStoreComponentInterface
) : Component(), OnboardingLoginPageComponentProtocol {

    /**
     * Stays false until the observer reports a user, so a decision made before the first
     * notification treats the user as logged out.
     */
    private var isUserLoggedIn: Boolean = false
    /**
     * Only the most recently registered promise receives notifications; every notify call is
     * null-safe, so results computed before any registration are dropped.
     */
    private var showLoginCardPromise: Promise<Unit, Exception, Boolean>? = null

    private val hasPresentedLoginCardKey = "hasPresentedLoginCardKey"
    /**
     * Read once at construction, so later writes to the preference by this instance do not change
     * this value.
     */
    private val hasPresentedLoginCard: Boolean = PreferenceStore.getBoolean(hasPresentedLoginCardKey, false)
    private val observerUserObserverKey = ObserverKey()

    init {
        async {
            // When the card was already handled, no observer is registered and isUserLoggedIn
            // stays false for this instance.
            if (hasPresentedLoginCard) return@async
            userStoreComponent.observeUser(observerUserObserverKey)
                .onNotification(executor) { user: LocalUser? ->
                    isUserLoggedIn = user != null
                    // A logged-in user ends observation for good after persisting the flag and
                    // hiding the card; a null user triggers a fresh decision on the observer's
                    // executor.
                    when (isUserLoggedIn) {
                        true -> {
                            PreferenceStore.putBoolean(hasPresentedLoginCardKey, true)
                            showLoginCardPromise?.notify(false)
                            userStoreComponent.stopObserveUser(observerUserObserverKey)
                        }
                        false -> {
                            determineToShowLoginCardView()
                        }
                    }
                }
        }
    }

    /**
     * Each guard that fails notifies false, and only the final launch-mode branch can notify true.
     * It is called only from async blocks or the observer's executor, because each waitForResult
     * call here waits inline.
     */
    private fun determineToShowLoginCardView() {
        val appConfiguration = appConfigurationComponent.appConfiguration()
        val flavor = appConfiguration
            .waitForResult()
            .value
        // A flavor value that is neither business nor consumer, including null, matches no branch
        // and sends no notification at all.
        if (flavor == Flavor.BusinessFlavor) {
            // Never show the login card for the business flavor
            showLoginCardPromise?.notify(false)
        } else if (flavor == Flavor.ConsumerFlavor) {
            if (hasPresentedLoginCard) {
                // User has already been presented with the login card once
                showLoginCardPromise?.notify(false)
            } else {
                // User has not been presented with the login card so check feature flag
                val isNewOnboardingEnabledPromise = featureFlagComponent.isFeatureFlagEnabled(
                    featureFlag = FeatureFlag.newOnboarding,
                    checkRemoteConfig = true
                )
                val isNewOnboardingEnabled = isNewOnboardingEnabledPromise
                    .waitForResult()
                    .value
                // A missing flag value is treated the same as a disabled flag.
                if (isNewOnboardingEnabled == null || !isNewOnboardingEnabled) {
                    // Feature flag is not enabled so don't show the login prompt
                    showLoginCardPromise?.notify(false)
                } else {
                    // New onboarding flow is enabled for consumer flavor so show login prompt only if the onboarding flow is not presented and user not logged in
                    onboardingFlowCreatorComponent.isOnboardingFlowPresented().onValue({ onboardingFlowIsPresented ->
                        if (onboardingFlowIsPresented) {
                            // If onboarding is presented then just hide login prompt no matter what
                            showLoginCardPromise?.notify(false)
                            return@onValue
                        }

                        // This and the following waits run inside the isOnboardingFlowPresented
                        // callback on the component executor.
                        val onboardingFlowType = onboardingAppLaunchTypeComponent.onboardingType
                            .waitForResult()
                            .value
                        if (onboardingFlowType == null) {
                            showLoginCardPromise?.notify(false)
                            return@onValue
                        }

                        val appLaunchType = appLaunchComponent.appLaunchMode()
                            .waitForResult()
                            .value
                        if (appLaunchType == null) {
                            showLoginCardPromise?.notify(false)
                            return@onValue
                        }

                        // Example: first launch with the former-user flow gives false. First
                        // launch with the normal flow while logged out gives true. Any other
                        // launch mode gives true only when logged out.
                        when (appLaunchType) {
                            AppLaunchMode.first -> {
                                when (onboardingFlowType) {
                                    OnboardingVariationTypes.onboardingTypeFormerUserFlow -> {
                                        // For the former user flow don't show login card
                                        showLoginCardPromise?.notify(false)
                                    }
                                    OnboardingVariationTypes.OtherFlow,
                                    OnboardingVariationTypes.onboardingTypeNormalFlow -> {
                                        // Only show login prompt if user is not logged in
                                        showLoginCardPromise?.notify(!isUserLoggedIn)
                                    }
                                }
                            }
                            else -> {
                                // Only show login prompt if user is not logged in
                                showLoginCardPromise?.notify(!isUserLoggedIn)
                            }
                        }
                    }, executor)
                }
            }
        }
    }

    /**
     * Only the stored preference changes, and the in-memory hasPresentedLoginCard keeps its
     * constructor value.
     */
    override fun dismissedLoginPromptCard() {
        async {
            PreferenceStore.putBoolean(hasPresentedLoginCardKey, true)
        }
    }

    override fun login(): Promise<Boolean, Exception, Unit> {
        // Returned at once and resolved later from the login flow's main-thread result callback.
        val providerPromise = Promise<Boolean, Exception, Unit>()
        async {
            val dialogCategory = DialogCategory.Login
            val model = AnyNavigationViewModel(dialogCategory)
            // The same dialog creator is shared by the presenter creator and by the result
            // consumer built below.
            val popoverCreator = DialogDaldaTraCreator(
                DialogPriority.userInitiated,
                model,
                dialogCategory
            )
            val presenterCreator = NavigationPresenterCreator(
                popoverCreator,
                NavigationStack(),
                false
            )
            val componentResultConsumer = UserCoordinatorStatusComponent(popoverCreator)
            // The dialog runs with a manual login reason, while the page component is built with
            // the onboarding reason.
            AppComponentFactory.instance.createUserComponent(
                presenterCreator,
                OnboardingPageComponent(loginReason = LoginReason.onboarding),
                componentResultConsumer
            )
                .user(false, true, LoginReason.manual)
                .onMainResult { componentResult ->
                    when (componentResult.resultType) {
                        Result.ResultType.SUCCESS -> {
                            // The flag is persisted before the promise resolves, so a listener
                            // reacting to the result already sees the card as handled.
                            PreferenceStore.putBoolean(hasPresentedLoginCardKey, true)
                            providerPromise.returnValue(false)
                        }
                        // Any result type other than success or error leaves the returned promise
                        // unresolved.
                        Result.ResultType.ERROR -> providerPromise.returnValue(true)
                        else -> {
                            // no-op
                        }
                    }
                }
        }
        return providerPromise
    }

    override fun shouldShowOnboardingLoginPromptCardView(): Promise<Unit, Exception, Boolean> {
        val newPromise = Promise<Unit, Exception, Boolean>()
        // Registering before the async work starts ensures the decision below notifies this
        // promise. Any earlier promise stops receiving updates from the observer.
        showLoginCardPromise = newPromise
        async {
            determineToShowLoginCardView()
        }
        return newPromise
    }
}
