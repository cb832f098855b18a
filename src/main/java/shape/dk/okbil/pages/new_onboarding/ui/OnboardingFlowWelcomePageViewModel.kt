/*
 * Runs the welcome card where the user picks fuel, wash or parking, and reports the choice through
 * the promise created by selectedPage. On construction it builds a location coordinator and
 * subscribes to the location type, rewriting the fuel and wash texts on the main thread when a
 * result arrives. Until then all three texts show their find-station or find-parking defaults.
 * Each time the sheet expands it subscribes to the location permission, and a denied permission
 * leads to a single delayed request to ask again. Every click or cancel resolves or fails the
 * promise and then dismisses the card, so selectedPage must run first.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dispatch3.LocationOnboardingCoordinator
import app.dispatch3.SubscribeTask
import app.parking.payment2.PaymentComponent
import app.settings.PromiseErrors
import app.util.date.ObserverKey as ParkingResultHolder
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.pages.find.map.PermissionRequestViewModel
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowWelcomePageProviderNavigationStepInterface
import java.io.IOException

class OnboardingFlowWelcomePageViewModel : DaldaTraViewModel.CardItem, OnboardingFlowWelcomePageProviderNavigationStepInterface {
    override val navigationIdentifier: String get() {
        return OnboardingFlowWelcomePageViewModel::class.java.name
    }

    lateinit var promise: Promise<OnboardingFlowPage, IOException, Unit>
    /**
     * This is lateinit and is assigned only by setPopoverVisibilityObservable with a non-null
     * value; dismiss needs it to have been set.
     */
    lateinit var isCardVisible: ObservableBoolean
    private var finishing = false

    private fun dismiss() {
        finishing = true
        isCardVisible.set(false)
    }

    /**
     * Guards the re-ask so the onboarding permission prompt appears at most once per view model,
     * however often the sheet expands or a denial is reported.
     */
    private var hasDeniedLoginPermission = false

    override val isFinishing: Boolean? get() = finishing

    private var onboardingFlowLocationType: OnboardingFlowLocationType? = null
    override fun selectedPage(): Promise<OnboardingFlowPage, IOException, Unit> {
        // Replaces any earlier promise, so only the latest caller receives the page choice.
        this.promise = Promise()

        return promise;
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Returns true, unlike the other cards here, and does not settle the promise on back
        // press.
        return true
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
        if (ob != null) {
            this.isCardVisible = ob
        }
    }

    private val pageComponent: LocationOnboardingCoordinator
    /**
     * Separate keys for the two subscriptions on pageComponent: one for the location type and one
     * for the permission.
     */
    private val locationObserverKey = ParkingResultHolder()
    private val locationPermissionObserverKey = ParkingResultHolder()

    val fuelText : ObservableField<String?>
    val washText : ObservableField<String?>
    val parkingText : ObservableField<String?>

    fun onFuelClick() {
        promise.returnValue(OnboardingFlowPage.fuel)
        dismiss()
    }

    fun onWashClick() {
        promise.returnValue(OnboardingFlowPage.wash)
        dismiss()
    }

    fun onParkingClick() {
        promise.returnValue(OnboardingFlowPage.parking)
        dismiss()
    }

    private fun setupPage(locationType: OnboardingFlowLocationType) {
        // At a station, each text depends on what the station has. For example, hasPumps false
        // with hasWash true gives the find-station fuel text and the at-station wash text.
        if (locationType is OnboardingFlowLocationType.atStation) {
            fuelText.set(
                if (locationType.hasPumps) AppState.appContext.getString(R.string.ONBOARDING_WELCOME_AT_STATION_FUEL_TEXT) else
                        AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_FUEL_TEXT)
            )

            washText.set(
                if (locationType.hasWash) AppState.appContext.getString(R.string.ONBOARDING_WELCOME_AT_STATION_WASH_TEXT) else
                        AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_WASH_TEXT)
            )
        } else if (locationType is OnboardingFlowLocationType.notAtStation) {
            fuelText.set(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_FUEL_TEXT))
            washText.set(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_WASH_TEXT))
        }

        // The parking text is the same in every location case.
        parkingText.set(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_PARKING_TEXT))
    }

    fun onCancelClick() {
        // Cancel fails the promise with an IO error instead of returning a page.
        PromiseErrors.returnIoError(promise)
        dismiss()
    }

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        state: BottomSheetState?
    ) {
        infoPopover?.actionVisible?.set(false)
        PaymentComponent.sendEvent(PaymentComponent.Event.WelcomePage)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Every expansion starts a new subscription with a new promise. The 400 ms delay and the
        // hasDeniedLoginPermission flag limit the re-ask to one, even if several denials arrive.
        if (dialogState is BottomSheetState.ExpandedState) {
            // Observe the location permission state
            val permissionPromise = Promise<Void, IOException, LocationPermissionComponent.LocationPermission>()
            pageComponent.async(
                SubscribeTask(pageComponent, locationPermissionObserverKey, permissionPromise, 0)
            )
            permissionPromise.onMainNotification { permission: LocationPermissionComponent.LocationPermission? ->
                if (permission === LocationPermissionComponent.LocationPermission.denied) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            if (!hasDeniedLoginPermission) {
                                // Ask again if they want to give permission
                                val viewModel = PermissionRequestViewModel()
                                viewModel.addLocationPermissionFromOnboarding()
                                hasDeniedLoginPermission = true
                            }
                        },
                        400
                    )
                }
            }
        } else if (dialogState is BottomSheetState.DragToCollapsedState) {
        }
    }

    /**
     * This initializer runs after the property initializers above, so the observer keys already
     * exist when they are passed to SubscribeTask.
     */
    init {
        fuelText = ObservableField(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_FUEL_TEXT))
        washText = ObservableField(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_STATION_WASH_TEXT))
        parkingText = ObservableField(AppState.appContext.getString(R.string.ONBOARDING_WELCOME_FIND_PARKING_TEXT))

        val locationPermission = AppComponentFactory.locationPermission
        val productLocationStatus = AppComponentFactory.productLocationStatus()

        pageComponent = LocationOnboardingCoordinator(locationPermission, productLocationStatus)

        val locationReceivedPromise = Promise<Void, IOException, OnboardingFlowLocationType>()
        // Wait for the location result from the main thread
        pageComponent.async(
                SubscribeTask(
                    pageComponent,
                    locationObserverKey,
                    locationReceivedPromise,
                    1
                )
            )
        // Each location type received rewrites the texts, so a later result replaces an earlier
        // one.
        locationReceivedPromise.onMainNotification { onboardingFlowLocationType: OnboardingFlowLocationType ->
            this.onboardingFlowLocationType = onboardingFlowLocationType
            setupPage(onboardingFlowLocationType)
        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }
}
