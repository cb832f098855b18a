/*
 * Runs a pin entry step as a card inside a bottom-sheet dialog, and hands the pin back through a
 * promise. pinCode and pinCodeWrong each create the promise and store it in pincodeResponse.
 * onPincode resolves it with the typed pin, while a back press or a drag to collapsed rejects it
 * with a cancelled error. onCardItemResume must come first: it stores the header, styles it and
 * saves its subtitle, which is later restored. The verifying, proceeding and received calls only
 * drive showLoading.
 */
package shape.dk.okbil.pages.find.station.popover.pin

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import dk.brarono.componentkit2.Promise
import dk.brarono.goodfellow.view.PincodeView
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType
import dk.brarono.okbilistkit.components.pages.find.station.popover.PinPageComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.PinPageComponentInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel.CardItem

import app.parking.payment2.PaymentComponent

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController

import app.di.AppComponentFactory
import app.promise.actions.PromiseFactory

import logging.Logger2

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.settings.faq.FaqViewModel

import torsaria.UIComponents.GarnoLorPinProviderNavigationStepInterface
import torsaria.UIComponents.PinSavePinInformationType
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError

class PinCodeNavigationStepViewModel(
    private val daldaTraNavigationInterface: NavigationController,
    private val pinSavePinInformationType: PinSavePinInformationType
) : CardItem, GarnoLorPinProviderNavigationStepInterface, PincodeView.OnPincodeListener {
    /**
     * The header passed to the latest onCardItemResume; while it is null, every header update in
     * this class is skipped.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * The pending pin request; onPincode settles it with a value and handleBackPressEvent settles
     * it with an error.
     */
    private var pincodeResponse: Promise<String, GarnoLorPinProviderError, Unit>? = null
    /**
     * Subtitle read on resume, before this step rewrites it; written back on pin entry, on back
     * press, and for shouldNotSavePin.
     */
    private var previousSubTitle: String? = null
    private val pinPageComponent: PinPageComponentInterface = PinPageComponent(AppComponentFactory.biometricAuthentication)

    /**
     * Flipped rather than set, so observers see a change on every wrong pin: false→true on the
     * first, true→false on the second.
     */
    val toggleReset = ObservableBoolean(false)
    val showLoading = ObservableBoolean(false)

    val defaultPinlabel = ObservableField<String>()
    /**
     * Written only by pinCodeWrong here, so it stays empty until the first wrong pin.
     */
    val notifyingPinLabel = ObservableField<String>()

    init {
        // Filled once, at construction; the value does not change on later resumes.
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.enter_pincode, defaultPinlabel)
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        dialogState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.let { headerViewModel ->
            headerViewModel.reset()
            // These values are set after reset(), so they are the ones the header keeps for this
            // step.
            headerViewModel.stepIndex.set(R.drawable.ok_logo)
            headerViewModel.secondaryValue.set(R.drawable.icon_info_icon)
            headerViewModel.iconResource.set(R.drawable.logo_station_information_close_view)
            headerViewModel.contentVisible.set(false)
            headerViewModel.enabled.set(false)
            headerViewModel.activeCallback = InfoPopoverViewModel.ActionCallback { faqButtonPressed() }
            // Captured after reset(), so this is the subtitle as reset() leaves it, before
            // setSubTitle below changes it.
            previousSubTitle = headerViewModel.subtitle.get()
        }
        // Runs even with a null header: the subtitle writes do nothing then, but the biometric
        // lookup still starts.
        setSubTitle(pinSavePinInformationType)
        trackScreenVisit()
    }

    private fun setSubTitle(pinSavePinInformationType: PinSavePinInformationType) {
        // Any type not matched below leaves the subtitle as it is.
        when(pinSavePinInformationType) {
            is PinSavePinInformationType.shouldNotSavePin -> {
                this.daldaTraHeaderViewModel?.subtitle?.set(previousSubTitle)
            }
            is PinSavePinInformationType.shouldSavePin -> {
                this.daldaTraHeaderViewModel?.subtitle?.let {
                    ObservableStringHelper.setLocalizedField(
                        CustomApplication,
                        R.string.STATION_PIN_STORE_TEXT,
                        it
                    )
                }
            }
            is PinSavePinInformationType.shouldSavePinBehindBioAuth -> {
                // The subtitle changes only when the type resolves, and it goes to whichever
                // header is stored at that moment.
                pinPageComponent.biometricAuthenticationType()
                    .onMainValue { type -> onBiometricTypeResolved(type) }
            }
            else -> {

            }
        }
    }

    private fun onBiometricTypeResolved(type: BiometricAuthenticationType) {
        // Only a fingerprint type changes the subtitle; any other type leaves it unchanged.
        if (type == BiometricAuthenticationType.fingerPrint) {
            this.daldaTraHeaderViewModel?.subtitle?.set(CustomApplication.context.getResources().getString(R.string.fingerprint_saved))
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.PinCodeScreen)
    }

    fun faqButtonPressed() {
        // Also wired as the header's action callback in onCardItemResume.
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface),true );
    }

    /**
     * The card visibility flag is ignored; this always reports the event as handled by returning
     * true.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        this.daldaTraHeaderViewModel?.subtitle?.set(previousSubTitle)
        this.pincodeResponse?.returnError(GarnoLorPinProviderError.cancelled())
        return true
    }

    override fun pinCode(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> {
        // Stored so that onPincode or a cancel can settle it; any earlier promise is simply
        // replaced.
        pincodeResponse  = PromiseFactory.requestPromise(paymentAuthorizationID, "paymentAuthorizationID")

        return pincodeResponse!!
    }

    override fun verifyingPin() {
        showLoading.set(true)
    }

    override fun proceeding() {
        showLoading.set(false)
    }

    override fun pinCodeReceived(paymentAuthorizationID: String) {
        showLoading.set(false)
    }

    override fun pinCodeWrong(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> {
        // Each wrong pin gets a fresh promise, so the next entry answers this retry and not the
        // previous request.
        val promise: Promise<String, GarnoLorPinProviderError, Unit> = PromiseFactory.requestPromise(paymentAuthorizationID, "paymentAuthorizationID")

        toggleReset.set(!toggleReset.get())
        showLoading.set(false)

        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wrong_pincode, notifyingPinLabel)

        pincodeResponse = promise
        return promise
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    override val navigationIdentifier: String = "PinCodeNavigationStepViewModel"

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    /**
     * Each state is logged; only a drag to collapsed acts, and it cancels the pin the same way a
     * back press does.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }


    /**
     * If pinCode has not been called yet, there is no promise and the entered pin goes nowhere;
     * the subtitle is restored either way.
     */
    override fun onPincode(pincode: String) {
        this.daldaTraHeaderViewModel?.subtitle?.set(previousSubTitle)
        this.pincodeResponse?.let { pincodeResponse: Promise<String, GarnoLorPinProviderError, Unit> ->
            pincodeResponse.returnValue(pincode)
        }
    }

    // Runs the interface default, but always reports no preference.
    override val isDraggable: Boolean? get() {
        super<CardItem>.isDraggable
        return null
    }

    // Runs the interface default, but always reports no preference.
    override val isFinishing: Boolean? get() {
        super<CardItem>.isFinishing
        return null
    }
}
