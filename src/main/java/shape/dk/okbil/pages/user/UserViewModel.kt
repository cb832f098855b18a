/*
 * Backs a data-bound user account screen: it exposes observable flags and texts that the layout
 * reads, and click handlers that open other screens, a log-out confirmation dialog or a login
 * flow. At construction it builds a UserPageComponent, subscribes through it to login state and
 * badge state, and applies the feature switches from the injected ModelFeature, both their current
 * values and later updates. Each subscription is tied to an ObserverKey so that onDestroy, run
 * through the lifecycle, can stop the observers and swap the feature listeners for empty ones. The
 * init block must assign userPageComponent before setupFeature runs, because the myOk switch calls
 * into it.
 */
package shape.dk.okbil.pages.user

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import app.cardstate.LocalUser

import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.pages.user_login.UserPageComponent
import dk.brarono.okbilistkit.components.pages.user_login.UserPageComponentInterface
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.entities.state.getCardBadgeIcon
import dk.brarono.okbilistkit.entities.state.getCardBadgeText
import dk.brarono.okbilistkit.entities.user.LoginReason

import dk.brarono.sharedapplication.ui.dialog.DialogPriority

import app.binding.FragmentBindings
import app.binding.Holder
import app.binding.Reference
import app.binding.ScreenBindings
import app.binding.SessionKey2

import app.di.AppComponentFactory

import app.dialog.MessageDialog
import app.dialog.MessageDialog as MessageViewModel
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack

import app.navigation.ActivityNavigator

import app.parking.flow.OnboardingPageComponent

import app.parking.payment2.PaymentComponent

import app.util.date.ObserverKey

import navigation.DialogCategory

import features.FeatureState
import features.ModelFeature

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.coop.CoopViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsActivity
import shape.dk.okbil.pages.user.payment.PaymentActivity
import shape.dk.okbil.pages.user.receipts.ReceiptListActivity
import shape.dk.okbil.pages.user.sponsor.SponsorActivity
import shape.dk.okbil.pages.user.vehicles.CarsActivity

/**
 * Implements LifecycleObserver, so onDestroy runs only if the owner adds this instance to a
 * lifecycle; otherwise the observers below are not stopped here.
 */
class UserViewModel internal constructor(
    private val activityStarter: ActivityNavigator,
    private val feature: ModelFeature<ScreenBindings>,
) : LifecycleObserver {

    /**
     * Plain ObservableField values hold null until the login observer or the log-out flow sets
     * them, so bindings see null before the first notification.
     */
    val isUserLoggedIn: ObservableField<Boolean> = ObservableField()
    val showLoading: ObservableField<Boolean> = ObservableField()
    val showLogOutButton: ObservableField<Boolean> = ObservableField()
    val nameText: ObservableField<String> = ObservableField()
    val emailText: ObservableField<String> = ObservableField()
    /**
     * Visibility flags for menu rows start false; the feature config methods only ever set them to
     * true, so a switch that later turns off does not hide a row again.
     */
    val showSponsor: ObservableBoolean = ObservableBoolean(false)
    val showCoop: ObservableBoolean = ObservableBoolean(false)
    val showProfile: ObservableBoolean = ObservableBoolean(false)
    val showMyOk: ObservableBoolean = ObservableBoolean(false)
    val showVehicle: ObservableBoolean = ObservableBoolean(false)
    val showFavoriteLocations: ObservableBoolean = ObservableBoolean(false)

    /**
     * Badge state is rewritten on every notification from observeBadges in the init block.
     */
    val showSponsorBadge: ObservableBoolean = ObservableBoolean(false)
    val shownCardBadge: ObservableBoolean = ObservableBoolean(false)
    val cardBadgeIcon: ObservableInt = ObservableInt()
    val cardBadgeText: ObservableField<String> = ObservableField()

    /**
     * Each key names one subscription on userPageComponent so it can be stopped on its own;
     * observerKey is for login state and creditAgreementsObserverKey for the myOk check.
     */
    private val observerKey = ObserverKey()
    private val creditAgreementsObserverKey = ObserverKey()
    private val showSponsorObserverKey = ObserverKey()
    /**
     * Keeps onCreateLoginClicked from starting a second login flow while one is still running;
     * cleared when that flow reports a result.
     */
    private var isLogginIn = false

    private val userPageComponent: UserPageComponentInterface
    private val coopViewModel: CoopViewModel

    /**
     * Applies each switch's current value right away when it is non-null, then registers the same
     * handler for later values. The vehicle switch from sessionProvider is applied once only and
     * gets no onNext handler, so later values of it do not change showVehicle.
     */
    private fun setupFeature() {
        val userCredientialsFeature = feature.current.fragmentsProvider.current
        val profileFeature = feature.current.detailsProvider.current
        val vehicleFeature = feature.current.sessionProvider.current
        val myOkFeature = feature.current.settingsProvider.current

        userCredientialsFeature?.let(::configUserPrefFeatures)
        profileFeature?.let(::configProfileFeatures)
        myOkFeature?.let(::configMyOkFeatures)
        vehicleFeature?.let(::configVehicleFeatures)

        // onNext gets the same method references, so a later value passes through the same ENABLED
        // check as the initial one.
        feature.current.fragmentsProvider.onNext(::configUserPrefFeatures)
        feature.current.detailsProvider.onNext(::configProfileFeatures)
        feature.current.settingsProvider.onNext(::configMyOkFeatures)
    }

    private fun configUserPrefFeatures(userCredientialsFeature: FragmentBindings) {
        if (userCredientialsFeature.tag == FeatureState.ENABLED) {
            showCoop.set(true)
            showSponsor.set(true)
            showFavoriteLocations.set(true)
        }
    }

    private fun configProfileFeatures(userProfileFeature: Reference) {
        if (userProfileFeature.ref == FeatureState.ENABLED) {
            showProfile.set(true)
        }
    }

    /**
     * Reads ref while holding the reference's monitor; if enabled, asks userPageComponent whether
     * the myOk row may show and updates showMyOk on the main thread for every notification.
     */
    private fun configMyOkFeatures(reference: Holder) {
        val state = synchronized(reference) { reference.ref }
        if (state == FeatureState.ENABLED) {
            this.userPageComponent.canShowMinOk(creditAgreementsObserverKey).onMainNotification { show ->
                showMyOk.set(show)
            }
        }
    }

    private fun configVehicleFeatures(vehicleFeature: SessionKey2) {
        if (vehicleFeature.key == FeatureState.ENABLED) {
            showVehicle.set(true)
        }
    }

    /**
     * Builds a two-button confirmation dialog. Cancel only dismisses it; the log-out button hides
     * itself, shows the spinner, starts logout and dismisses the dialog at once without waiting
     * for the result.
     */
    private fun showMessage() {
        val messageDialog = MessageDialog()
        val buttonList = mutableListOf<MessageViewModel.ButtonViewModel>()
        buttonList.add(
            MessageViewModel.ButtonViewModel(
                object : MessageViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        messageDialog.dismiss()
                    }
                },
                CustomApplication.context.getString(R.string.cancel),
                false
            )
        )
        buttonList.add(
            MessageViewModel.ButtonViewModel(
                object : MessageViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        showLogOutButton.set(false)
                        showLoading.set(true)
                        // The callback runs on the main thread after the dialog is gone: only a
                        // SUCCESS whose value is true leaves the log-out button hidden; a failure
                        // or a false value brings it back, and the spinner is cleared either way.
                        userPageComponent.logout().onMainResult { logoutResult ->
                            if (logoutResult.resultType == Result.ResultType.SUCCESS && logoutResult.value) {
                                showLoading.set(false)
                                showLogOutButton.set(false)
                            } else {
                                showLoading.set(false)
                                showLogOutButton.set(true)
                            }
                        }
                        messageDialog.dismiss()
                    }
                },
                CustomApplication.context.getString(R.string.log_out_text),
                false
            )
        )

        // Title and message are fixed strings here, unlike the button labels, which come from
        // string resources.
        val viewModel = MessageViewModel(
            buttonList,
            null,
            false,
            0,
            "Log ud",
            "Er du sikker på, du vil logge ud?",
            true,
            true,
        )
        messageDialog.show(viewModel, false, null)
    }

    /**
     * Sends a screen-visit event through the shared PaymentComponent instance; it is not called
     * from this class, so the screen must call it itself.
     */
    fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * Click listeners
     */

    fun onCarsClicked(view: View) {
        // Every screen opened through activityStarter in this class uses
        // RECEIPT_LIST_REQUEST_CODE, so a result handler cannot tell which screen returned by
        // request code alone.
        activityStarter.goToActivity(
                CarsActivity.getIntentContext(view.context),
                R.anim.in_from_right_no_bounce,
                R.anim.fade_out,
                RECEIPT_LIST_REQUEST_CODE
        )
    }

    /**
     * Delegates to the coop view model, passing null instead of the clicked view.
     */
    fun onCoopClicked(view: View) {
        coopViewModel.onDradaZaClicked(null)
    }

    /**
     * Returns at once while a login flow started here is still running, so repeated taps open only
     * one flow.
     */
    fun onCreateLoginClicked(view: View) {
        if (isLogginIn) {
            return
        } else {
            isLogginIn = true
        }

        // Builds the login navigation chain: a presenter for the Login dialog category, a
        // user-initiated dialog creator around it and a child creator with a fresh
        // NavigationStack; the user component is then created and its user flow started with a
        // manual login reason.
        val navigationPresenter = AnyNavigationViewModel(DialogCategory.Login)
        val loginDialogCreator = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationPresenter)

        val childCreator = NavigationPresenterCreator(loginDialogCreator, NavigationStack(), false)
        val supportedCoordinatorModes = UserCoordinatorStatusComponent(loginDialogCreator)
        val reason = LoginReason.manual
        // The flag is cleared in the result callback whatever the result is, so a login that ends
        // without success still allows a new attempt.
        AppComponentFactory.instance.createUserComponent(
            childCreator,
            OnboardingPageComponent(reason),
            supportedCoordinatorModes
        ).user(false, true, reason).onMainResult { isLogginIn = false }
    }

    /**
     * Stops the coop view model, replaces each feature listener with an empty lambda so later
     * updates no longer reach this object, and stops the login and myOk observers by their keys.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        coopViewModel.onDestroy()
        feature.onNext {  }
        feature.current.fragmentsProvider?.onNext {   }
        feature.current.detailsProvider?.onNext {   }
        feature.current.sessionProvider?.onNext {  }
        feature.current.settingsProvider?.onNext {   }
        userPageComponent.stopCreditAgreementObserver(creditAgreementsObserverKey)
        userPageComponent.stopIsLoggedInObserver(observerKey)
    }

    fun onFavoriteLocationsClicked(view: View) {
        activityStarter.goToActivity(
            FavoriteLocationsActivity.getIntentContext(view.context),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            RECEIPT_LIST_REQUEST_CODE
        )
    }

    /**
     * Logging out always goes through the confirmation dialog; nothing is sent until the user
     * confirms.
     */
    fun onLogOutClicked(view: View) {
        showMessage()
    }

    /**
     * Opens the account portal address in whichever app handles ACTION_VIEW for it, outside
     * activityStarter and without a request code or transition animations.
     */
    fun onMyAdminClicked(view: View) {
        val url =
            "https://www.portal.example/account/login?r=/account&utm_source=app&utm_medium=referral&utm_content=app#/"
        val myAdmin = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        view.context.startActivity(myAdmin)
    }

    /**
     * Marks the payment-method card badge as seen before opening the payment screen.
     */
    fun onPaymentClicked(view: View) {
        userPageComponent.didSeeCardBadgePaymentMethod()
        activityStarter.goToActivity(
                PaymentActivity.getIntentContext(view.context),
                R.anim.in_from_right_no_bounce,
                R.anim.fade_out,
                RECEIPT_LIST_REQUEST_CODE
        )
    }

    fun onReceiptClicked(view: View) {
        activityStarter.goToActivity(
                ReceiptListActivity.getIntentContext(view.context),
                R.anim.in_from_right_no_bounce,
                R.anim.fade_out,
                RECEIPT_LIST_REQUEST_CODE
        )
    }

    fun onSponsorClicked(view: View) {
        activityStarter.goToActivity(
                SponsorActivity.getIntentContext(view.context),
                R.anim.in_from_right_no_bounce,
                R.anim.fade_out,
                RECEIPT_LIST_REQUEST_CODE
        )
    }

    /**
     * Runs after the property initializers above, so the ObserverKey fields already exist when the
     * subscriptions are made.
     */
    init {
        this.userPageComponent = UserPageComponent(
            AppComponentFactory.instance.userStore(),
            AppComponentFactory.logoutUserComponent,
            AppComponentFactory.instance.stateComponent(),
            AppComponentFactory.instance.registeredPaymentMethod(),
            AppComponentFactory.instance.registeredPaymentMethodsAndCreditAgreements(),
            AppConfigurationComponentV2(),
        )

        // A null user means logged out; the logged-in branch shows the log-out button and fills
        // name and email from remoteUser.
        userPageComponent.isLoggedIn(observerKey).onMainNotification { localUser: LocalUser? ->
            if (localUser == null) {
                isUserLoggedIn.set(false)
                showLoading.set(false)
            } else {
                showLogOutButton.set(true)
                isUserLoggedIn.set(true)
                nameText.set(localUser.remoteUser.name)
                emailText.set(localUser.remoteUser.email)
            }
        }
        // shownCardBadge follows whether cardBadgeToShow is non-null; icon and text are set only
        // when a badge exists, so they keep their last values while the badge is hidden.
        userPageComponent.observeBadges(showSponsorObserverKey).onMainNotification { state: StateComponentState ->
            showSponsorBadge.set(state.showSponsorBadge)
            shownCardBadge.set(state.cardBadgeToShow != null)
            state.cardBadgeToShow?.let {
                if (shownCardBadge.get()) {
                    cardBadgeIcon.set(it.getCardBadgeIcon())
                    cardBadgeText.set(it.getCardBadgeText())
                }
            }
        }

        // Must follow the assignment of userPageComponent, because configMyOkFeatures may call it
        // right away for a switch that is already enabled.
        setupFeature()

        // The coop view model receives the same fragmentsProvider that setupFeature listens to.
        val userPreferencesFeature = this.feature.current.fragmentsProvider
        this.coopViewModel = CoopViewModel(userPreferencesFeature)
    }

    companion object {
        /**
         * Passed as the request code for every screen opened through activityStarter.
         */
        const val RECEIPT_LIST_REQUEST_CODE = 3
    }
}
