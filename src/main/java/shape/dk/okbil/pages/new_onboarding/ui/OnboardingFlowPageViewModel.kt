/*
 * Drives one onboarding page card for the fuel, parking or wash flow, chosen by the page passed to
 * completed. completed must run before onCancelClick, handleBackPressEvent or trackScreenVisit,
 * because it creates the promise they resolve and sets the page they read. Each flow gets a task
 * container whose completion handler dismisses the card and resolves the promise with null. Back
 * press and cancel resolve that same promise, so all three outcomes look alike to the caller.
 * dismiss marks the view model as finishing and hides the card through the observable supplied by
 * setPopoverVisibilityObservable.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.callbacks2.OnboardingTaskAction
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderNavigationStepInterface
import java.io.IOException

/**
 * View model for the fuel, wash and parking onboarding pages, each with its own list of onboarding tasks.
 */
class OnboardingFlowPageViewModel : DaldaTraViewModel.CardItem, OnboardingFlowPageProviderNavigationStepInterface {

    constructor()
    {
    }

    var onboardingViewModel : OnboardingTaskContainerViewmodel? = null
    val pageDescription = ObservableField<String>()
    val cancelText = ObservableField<String>()
    val onboardingImage = ObservableField<Int>()
    private lateinit var page: OnboardingFlowPage
    /**
     * Only dismiss sets this, and isFinishing reads it; it is never reset to false, even when
     * completed is called again.
     */
    private var finishing = false

    private fun dismiss() {
        finishing = true
        isCardVisible?.set(false)
    }

    override val navigationIdentifier: String get() {
        return OnboardingFlowPageViewModel::class.java.name
    }

    override val isFinishing: Boolean? get() = finishing

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Back press resolves the pending promise without dismissing, so isFinishing stays false
        // here. It needs completed to have run first, because the lateinit promise is otherwise
        // unset.
        completedPromise.returnValue(null)
        return false
    }

    private lateinit var completedPromise : Promise<Void, IOException, Unit>

    override fun completed(page: OnboardingFlowPage): Promise<Void, IOException, Unit> {
        // Each call creates a fresh promise, so clicks made after a second call resolve only the
        // new promise and not one returned earlier.
        this.completedPromise = Promise()
        this.page = page

        // The three task flows differ only in the task action (retry for parking, dismiss for fuel
        // and wash), the artwork and the texts. giftcard leaves onboardingViewModel and the texts
        // as they were.
        when (page) {
            is OnboardingFlowPage.fuel -> {
                // Connect the fuel page to the onboarding viewmodel
                onboardingViewModel = OnboardingTaskContainerViewmodel(
                    OnboardingTaskAction.DismissAction,
                    {
                        // Here the card is dismissed before the promise is resolved; onCancelClick
                        // uses the opposite order.
                        dismiss()
                        completedPromise.returnValue(null)
                    }
                )

                onboardingImage.set(R.drawable.onboarding_artwork_tank)
                pageDescription.set("Velkommen, kom godt igang med at tanke med Eksempel-appen")
                cancelText.set("Spring over og find en station")
            }
            is OnboardingFlowPage.parking -> {
                // Connect the parking page to the onboarding viewmodel
                onboardingViewModel = OnboardingTaskContainerViewmodel(
                    OnboardingTaskAction.RetryAction,
                    {
                        dismiss()
                        completedPromise.returnValue(null)
                    }
                )

                onboardingImage.set(R.drawable.onboarding_artwork_parkering)
                pageDescription.set("Velkommen, kom godt igang med at parkere med Eksempel-appen")
                cancelText.set("Spring over og find parkeringsplads")
            }
            is OnboardingFlowPage.wash -> {
                // Connect the wash page to the onboarding viewmodel
                onboardingViewModel = OnboardingTaskContainerViewmodel(
                    OnboardingTaskAction.DismissAction,
                    {
                        dismiss()
                        completedPromise.returnValue(null)
                    }
                )
                onboardingImage.set(R.drawable.onboarding_artwork_vask)
                pageDescription.set("Velkommen, kom godt igang med at vaske med Eksempel-appen")
                cancelText.set("Spring over og find en vaskehal")
            }
            is OnboardingFlowPage.giftcard -> {
                // No setup for the gift card page
            }
        }

        // This runs after the branch, so page is already set; for giftcard it sends the Dismissed
        // event instead of a page-visit event.
        trackScreenVisit()
        return completedPromise
    }

    fun onCancelClick() {
        // Cancel resolves with null just as task completion does, so the caller cannot tell the
        // two apart through the promise.
        completedPromise.returnValue(null)
        dismiss()
    }

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        state: BottomSheetState?
    ) {
        infoPopover?.actionVisible?.set(false)
    }

    private var isCardVisible: ObservableBoolean? = null

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {

        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    /********************** ANALYTICS *******************/

    fun trackScreenVisit() {
        // Reads the page set by completed, so it must not be called before completed. Each check
        // is independent, and a page matching none sends nothing.
        if (page == OnboardingFlowPage.fuel) {
            PaymentComponent.sendEvent(PaymentComponent.Event.FuelPage)
        }

        if (page == OnboardingFlowPage.giftcard) {
            PaymentComponent.sendEvent(PaymentComponent.Event.Dismissed)
        }

        if (page == OnboardingFlowPage.parking) {
            PaymentComponent.sendEvent(PaymentComponent.Event.ParkingPage)
        }

        if (page == OnboardingFlowPage.wash) {
            PaymentComponent.sendEvent(PaymentComponent.Event.WashPage)
        }
    }
}
