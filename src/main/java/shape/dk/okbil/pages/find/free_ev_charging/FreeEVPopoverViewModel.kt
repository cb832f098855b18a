/*
 * Drives a bottom-sheet card that starts, watches and stops a free EV charging session, and
 * exposes observable fields for the layout to bind to. Construction builds the page component. If
 * tokens are passed in, it resumes by polling the session status; otherwise it waits for the start
 * click. Every screen change goes through setCurrentStatus, which drops repeats and calls
 * onStatusChange to set the texts, buttons, animation and dismissability. Tokens of a started
 * session are stored in PreferenceStore and removed when the session ends, errors, reports unknown
 * or is stopped. In the start flow, the Lottie listener shows the stop button only once the charge
 * intro animation ends.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.okbilistkit.components.models.free_ev_charging.EVFreeChargingStatusComponent
import dk.brarono.okbilistkit.components.models.free_ev_charging.FreeEVChargingStarted
import dk.brarono.platformkit.models.error_handling.FreEVError
import app.bootstrap.SharedApplication
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.errorhandling.ErrorHandler
import logging.Logger2
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import preferences.PreferenceStore
import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams
import shape.dk.okbil.pages.find.station.popover.wash.excecuteDelayed
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

/**
 * chargerId and connectorId are needed only to start a session. Passing statusToken or
 * chargingToken puts the card in resume mode. chargingToken is a var because it is overwritten
 * with the token of the session that is started or resumed.
 */
class FreeEVPopoverViewModel(
        val chargerId: String?,
        val connectorId: Int?,
        private val statusToken: String? = null,
        private var chargingToken: String? = null,
        private val errorHandler: ErrorHandler,
        private val powerType: String?
) : DaldaTraViewModel.CardItem {

    /**
     * Selects which ViewSwitcher view is shown. This class only ever sets it to CONTENT.
     */
    val viewState = ObservableField<State>()
    /**
     * In start mode, a started status only plays the charge intro, and the listener fills in the
     * rest when that animation ends. In resume mode, onStatusChange applies everything at once.
     */
    private var mode = Mode.start

    private val evFreeChargingPageComponent: EVFreeChargingPageComponent

    var titleText: ObservableField<String> = ObservableField("")
    var bodyText: ObservableField<String> = ObservableField("")
    var isStartButtonVisible: ObservableField<Boolean> = ObservableField(true)
    var isStopButtonVisible: ObservableField<Boolean> = ObservableField(false)
    var showStopButtonLoading: ObservableField<Boolean> = ObservableField(false)
    var showLoopingLootie: ObservableField<Boolean> = ObservableField(false)
    /**
     * When a non-looping animation ends, the listener replaces this with its next params, so the
     * card walks a chain of animation steps.
     */
    var currentLottieAnimationParams: ObservableField<LottieAnimationParams> = ObservableField(FreeEvAnimationStates.Intro.animationParams)
    var loopLottieAnimationParams: ObservableField<LottieAnimationParams> = ObservableField(FreeEvAnimationStates.Loop.animationParams)


    /**
     * setAnimationType overwrites this and lottieFile from animationType during init.
     */
    var loopLottieFile: ObservableField<Int> = ObservableField(R.raw.windmill_battery)
    var lottieFile: ObservableField<Int> = ObservableField(R.raw.free_ev_animation)

    var largeImage: ObservableBoolean = ObservableBoolean()
    val customTopMargin = ObservableField<Int>()

    /**
     * Identifies the card by its class name.
     */
    override val navigationIdentifier: String = FreeEVPopoverViewModel::class.java.name

    /**
     * Stays null until onCardItemResume runs, so footer toggles made before then only change
     * inProgress.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var isCardVisible: ObservableBoolean? = null
    /**
     * True while starting or charging. handleBackPressEvent reports it, and only
     * enable/disableDismissDialog and the stopped status change it.
     */
    private var inProgress = false

    /**
     * Given in seconds and multiplied by 1000 for millisecond comparisons.
     */
    private val showLoadingAtLeastForSeconds = 1
    /**
     * Stays null until the first setCurrentStatus. CANCELLED in onStopClicked also writes it
     * directly.
     */
    private var currentStatus: FreeEVChargeStatus? = null

    init {
        // The start component is built with the EV endpoint wrapper from AppComponentFactory. The
        // end component comes from the same factory.
        evFreeChargingPageComponent = EVFreeChargingPageComponent(
                EVFreeChargingStatusComponent(),
                EVFreeChargingStartRequestComponent(
                        AppComponentFactory.instance.evEndpointWrapper,
                        false
                ),
                AppComponentFactory.instance.evChargingEndRequestComponent()
        )

        viewState.set(State.CONTENT)
        // The status is set to starting before mode is chosen. A resumed card therefore shows the
        // waiting texts until the first poll reports a session status.
        setCurrentStatus(FreeEVChargeStatus.starting)
        setAnimationType()
        mode = if (statusToken == null && chargingToken == null) {
            // A fresh card replaces starting with readyToStart. This shows the start button and
            // clears inProgress that starting had set.
            setCurrentStatus(FreeEVChargeStatus.readyToStart)
            viewState.set(State.CONTENT)
            Mode.start
        } else {
            Mode.resume
        }
        observeFreeChargingStatus(statusToken, chargingToken)
    }

    /**
     * Does nothing unless both chargerId and connectorId are set. The request's start time is
     * recorded so the starting state stays on screen for at least showLoadingAtLeastForSeconds.
     */
    fun onClicked(v: View) {
        if (chargerId == null || connectorId == null) {
            return
        }

        setCurrentStatus(FreeEVChargeStatus.starting)
        val start = System.currentTimeMillis()
        evFreeChargingPageComponent.startFreeCharging(chargerId, connectorId).onMainResult { result ->
            val difference = System.currentTimeMillis() - start
            // For example, a reply after 300 ms is handled after a further 700 ms delay, while a
            // reply after 1500 ms is handled at once.
            if (difference < showLoadingAtLeastForSeconds * 1000) {
                val delay = showLoadingAtLeastForSeconds * 1000 - difference
                Logger2.e("request finished sooner than $showLoadingAtLeastForSeconds seconds, delaying ui state update by delayes by $delay ms")
                excecuteDelayed(delay) {
                    handleResult(result)
                }
            } else {
                Logger2.e("request finished later than $showLoadingAtLeastForSeconds seconds")
                handleResult(result)
            }
        }
    }

    /**
     * On error, a FreEVError marked as handled is shown through the app-wide error handler, and
     * the card returns to readyToStart so the start button reappears. On success, the payment
     * component is told that free charging started, the new tokens become the started status, and
     * polling begins.
     */
    private fun handleResult(result: Result<FreeEVChargingStarted, EVChargingRequestError>) {
        if (result.resultType == Result.ResultType.ERROR) {
            val e = FreEVError()
            e.setHandled(true)
            AppComponentFactory.instance.errorHandler.showError(e)
            setCurrentStatus(FreeEVChargeStatus.readyToStart)
        } else {
            AppComponentFactory.instance.evChargingTracking
            PaymentComponent.instance.sendAction(PaymentComponent.Action.FreeChargeStarted)

            // These locals shadow the class properties. The chargingToken property is updated
            // later, by onStatusChange in resume mode or by the listener in start mode.
            val chargingToken = result.value.chargingToken
            val statusToken = result.value.statusToken
            setCurrentStatus(FreeEVChargeStatus.started(
                    statusToken,
                    chargingToken
            ))
            observeFreeChargingStatus(statusToken, chargingToken)
        }
    }

    /**
     * Polls only when both tokens are present. Subscription waits 1000 ms on the main looper.
     */
    private fun observeFreeChargingStatus(statusToken: String?, chargingToken: String?) {
        if (statusToken != null && chargingToken != null) {
            Handler(Looper.getMainLooper()).postDelayed({
                val sessionStatusPromise = evFreeChargingPageComponent
                        .freeChargingSessionStatus(statusToken)
                sessionStatusPromise
                        .onMainNotification { sessionStatus: EVChargingSessionStatus ->
                            when (sessionStatus.status) {
                                is EVChargingStatus.SessionStatus.error,
                                is EVChargingStatus.SessionStatus.finished -> {
                                    clearFreeEVChargingTransactionCache()
                                    dismissDialog()
                                    sessionStatusPromise.cancel()
                                }
                                is EVChargingStatus.SessionStatus.unknown -> {
                                    clearFreeEVChargingTransactionCache()
                                    dismissDialog()
                                    sessionStatusPromise.cancel()
                                }
                                else -> setCurrentStatus(FreeEVChargeStatus.started(statusToken, chargingToken))
                            }
                        }
            }, 1000)
        }
    }

    /**
     * Removes the three keys written by persistFreeEvChargingTransaction.
     */
    private fun clearFreeEVChargingTransactionCache() {
        PreferenceStore.remove(freeEvTransactionChargingTokenKey)
        PreferenceStore.remove(freeEvTransactionSessionTokenKey)
        PreferenceStore.remove(freeEvTransactionPowerTypeKey)
    }

    /**
     * Reached only through setCurrentStatus, so it runs once per actual status change.
     */
    private fun onStatusChange(status: FreeEVChargeStatus) {
        when (status) {
            FreeEVChargeStatus.readyToStart -> {
                currentLottieAnimationParams.set(FreeEvAnimationStates.Intro.animationParams)
                titleText.set("Lad op med Voltaro")
                bodyText.set("Velkommen! Her kan du oplade din bil gratis.")
                showStartButton()
                enableDismissDialog()
            }
            FreeEVChargeStatus.starting -> {
                currentLottieAnimationParams.set(FreeEvAnimationStates.SpinnerIntro.animationParams)
                titleText.set("Vent et øjeblik")
                bodyText.set("Åbner laderen...")
                disableDismissDialog()
                hideStartButton()
            }
            is FreeEVChargeStatus.started -> {
                when (mode) {
                    Mode.start -> currentLottieAnimationParams.set(FreeEvAnimationStates.ChargeIntro.animationParams)
                    Mode.resume -> {
                        viewState.set(State.CONTENT)
                        currentLottieAnimationParams.set(FreeEvAnimationStates.ChargeLoop.animationParams)
                        Logger2.e("onAnimationEnd currentLottieAnimationParams.get()?.onEnd = ${currentLottieAnimationParams.get()?.onEnd}")
                        titleText.set("Du kan nu starte med at lade")
                        bodyText.set("Det eneste, du skal gøre, er at sætte\nladekablet i din bil. Så klarer vi resten.")
                        showStopButton()
                        disableDismissDialog()
                        // Kept so that onStopClicked has a token to send.
                        chargingToken = status.chargingToken
                        persistFreeEvChargingTransaction(status.statusToken, status.chargingToken, powerType)
                    }
                }
            }
            FreeEVChargeStatus.stopping -> {
                showStopButtonLoading()
            }
            // Clearing inProgress first lets back presses through again before the card is hidden.
            FreeEVChargeStatus.stopped -> {
                inProgress = false
                hideStopButtonLoading()
                clearFreeEVChargingTransactionCache()
                dismissDialog()
            }
        }
    }

    /**
     * The previous status is saved so that a cancelled stop can restore it. The status moves to
     * stopping, which shows the stop button spinner, before the token is checked. The call returns
     * when no charging token is held.
     */
    fun onStopClicked(v: View) {
        val previousStatus = currentStatus
        setCurrentStatus(FreeEVChargeStatus.stopping)
        chargingToken ?: return
        val token = chargingToken!!
        evFreeChargingPageComponent.stopFreeCharging(token).onMainResult { result ->
            when (result.resultType) {
                // Success moves to stopped, which clears the cache and hides the card.
                Result.ResultType.SUCCESS -> setCurrentStatus(FreeEVChargeStatus.stopped)
                Result.ResultType.ERROR -> {
                    // This error code means the session is already stopped
                    if (result.error.code != 200173) {
                        hideStopButtonLoading()
                        showStopButton()
                        // After the error dialog reports back, started is re-applied from the
                        // constructor's statusToken and the current chargingToken property. If
                        // either is null, no status is set.
                        errorHandler.showError(result.error).onMainResult {
                            val currentStatusToken = statusToken
                            val currentChargingToken = chargingToken
                            if (currentStatusToken != null && currentChargingToken != null) {
                                setCurrentStatus(FreeEVChargeStatus.started(currentStatusToken, currentChargingToken))
                            }
                        }
                    } else {
                        setCurrentStatus(FreeEVChargeStatus.stopped)
                    }
                }
                Result.ResultType.CANCELLED -> {
                    hideStopButtonLoading()
                    showStopButton()
                    // Assigned directly instead of through setCurrentStatus, so onStatusChange
                    // does not run again and the next status change is compared against the
                    // restored value.
                    currentStatus = previousStatus
                }
                else -> {
                }
            }
        }
    }

    /**
     * Keeps the interface defaults for isFinishing and isDraggable. The card always reports itself
     * as not intermediate.
     */
    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    /**
     * Stores the header view model so enable/disableDismissDialog can toggle its footer later. It
     * configures the header with a grey close icon and all header actions disabled except the
     * action area, then sends a Resumed event to the payment component.
     */
    override fun onCardItemResume(
            daldaTraHeaderViewModel: InfoPopoverViewModel?,
            keyboardHandler: KeyboardHandler?,
            bottomSheetState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        this.daldaTraHeaderViewModel?.iconResource?.set(dk.brarono.okarrivalkit.R.drawable.close_icon_grey)
        this.daldaTraHeaderViewModel?.contentVisible?.set(true)
        this.daldaTraHeaderViewModel?.buttonVisible?.set(false)
        this.daldaTraHeaderViewModel?.loading?.set(false)
        this.daldaTraHeaderViewModel?.actionVisible?.set(true)
        this.daldaTraHeaderViewModel?.primaryEnabled?.set(false)
        this.daldaTraHeaderViewModel?.closeVisible?.set(false)
        this.daldaTraHeaderViewModel?.secondaryEnabled?.set(false)
        AppComponentFactory.instance.evChargingTracking
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.Resumed)
    }

    /**
     * Returns the value of inProgress. It is true from starting until readyToStart or stopped.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        if (inProgress) {
            return true
        }
        return false
    }

    /**
     * dismissDialog hides the card through this observable. While it is null, dismissDialog has no
     * effect.
     */
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Only a drag toward collapsed is passed on to the back-press check.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Shows the header footer and allows back presses. disableDismissDialog does the reverse.
     */
    private fun enableDismissDialog() {
        daldaTraHeaderViewModel?.footerVisible?.set(true)
        inProgress = false
    }

    private fun disableDismissDialog() {
        daldaTraHeaderViewModel?.footerVisible?.set(false)
        inProgress = true
    }

    private fun dismissDialog() {
        isCardVisible?.set(false)
    }

    private fun showStartButton() {
        isStartButtonVisible.set(true)
    }

    private fun hideStartButton() {
        isStartButtonVisible.set(false)
    }

    private fun showStopButton() {
        isStopButtonVisible.set(true)
    }

    private fun showStopButtonLoading() {
        showStopButtonLoading.set(true)
    }

    private fun hideStopButtonLoading() {
        showStopButtonLoading.set(false)
    }

    /**
     * Null statuses and statuses equal to the current one are ignored, which keeps repeated poll
     * notifications from resetting the UI.
     */
    private fun setCurrentStatus(status: FreeEVChargeStatus?) {
        if (currentStatus != status && status != null) {
            currentStatus = status
            onStatusChange(status)
        }
    }

    /**
     * On animation end, the started-status UI is applied first. The current params' onEnd callback
     * runs next. Then, if the animation does not loop and has a next step, the params move to that
     * step. The other callbacks are empty.
     */
    val lottieAnimatorListener = ObservableField<Animator.AnimatorListener>(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            Logger2.e("currentStatus=$currentStatus")
            when (currentStatus) {
                is FreeEVChargeStatus.started -> {
                    viewState.set(State.CONTENT)
                    Logger2.e("onAnimationEnd currentLottieAnimationParams.get()?.onEnd = ${currentLottieAnimationParams.get()?.onEnd}")
                    titleText.set("Du kan nu starte med at lade")
                    bodyText.set("Det eneste, du skal gøre, er at sætte\nladekablet i din bil. Så klarer vi resten.")
                    showStopButton()
                    disableDismissDialog()
                    // Both the token property and PreferenceStore are updated here, mirroring what
                    // onStatusChange does for resume mode.
                    this@FreeEVPopoverViewModel.chargingToken = (currentStatus as FreeEVChargeStatus.started).chargingToken
                    val freeEvChargeStatus = (currentStatus as FreeEVChargeStatus.started)
                    persistFreeEvChargingTransaction(freeEvChargeStatus.statusToken, freeEvChargeStatus.chargingToken, powerType)
                }
                else -> {}
            }
            currentLottieAnimationParams.get()?.onEnd?.invoke()
            if (currentLottieAnimationParams.get()?.infinteLoop == false) {
                if (currentLottieAnimationParams.get()?.next != null) {
                    currentLottieAnimationParams.set(currentLottieAnimationParams.get()?.next)
                }
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })


    /**
     * Stores the session so a later card can be opened with these tokens and power type.
     */
    private fun persistFreeEvChargingTransaction(statusToken: String, chargingToken: String, powerType: String?) {
        PreferenceStore.put(freeEvTransactionChargingTokenKey, chargingToken)
        PreferenceStore.put(freeEvTransactionSessionTokenKey, statusToken)
        PreferenceStore.put(freeEvTransactionPowerTypeKey, powerType)
    }

    /**
     * Returns normal when neither chargerId nor chargingToken is set. Two specific charger ids
     * always give wind. Otherwise the choice follows powerType: a missing powerType gives solar,
     * and unknown strings give normal. For example, chargerId "A" with powerType null gives solar.
     */
    private val animationType: AnimationType get() {
        if (chargerId != null || chargingToken != null) {
            if ((chargerId == "EVB-DC1817400001IR02" || chargerId == "EVB-DC1817400001IR03")) {
                return AnimationType.wind
            } else when (powerType) {
                "wind" -> return AnimationType.wind
                "solar" -> return AnimationType.solar
                "normal" -> return AnimationType.normal
                null -> return AnimationType.solar
                else -> return AnimationType.normal
            }
        }
        return AnimationType.normal
    }

    /**
     * Wind and solar both use the large image and the looping Lottie with their own battery
     * animation. Normal hides the loop and leaves loopLottieFile unchanged. Top margins are in dp
     * scaled by screen density, so solar's -35 at density 2.0 becomes -70 px.
     */
    private fun setAnimationType() {
        when (animationType) {
            AnimationType.wind -> {
                lottieFile.set(R.raw.animation_smallcar_windmill)
                showLoopingLootie.set(true)
                loopLottieFile.set(R.raw.windmill_battery)
                largeImage.set(true)
                customTopMargin.set((0 * SharedApplication.context.resources.displayMetrics.density).toInt())
            }
            AnimationType.solar -> {
                lottieFile.set(R.raw.animation_smallcar_house)
                showLoopingLootie.set(true)
                loopLottieFile.set(R.raw.house_battery)
                largeImage.set(true)
                customTopMargin.set((-35 * SharedApplication.context.resources.displayMetrics.density).toInt())
            }
            AnimationType.normal -> {
                lottieFile.set(R.raw.free_ev_animation)
                largeImage.set(false)
                showLoopingLootie.set(false)
                customTopMargin.set((0 * SharedApplication.context.resources.displayMetrics.density).toInt())
            }
        }
    }

    /**
     * Each state lists the view ids that ViewSwitcher should show for it.
     */
    sealed class State(var viewId: IntArray) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewId

        object LOADING : State(intArrayOf(R.id.free_ev_view_loading))
        object CONTENT : State(intArrayOf(R.id.free_ev_content))
    }

    enum class Mode {
        start, resume
    }

    enum class AnimationType {
        normal, wind, solar
    }

    /**
     * The preference keys are written by persistFreeEvChargingTransaction and removed by
     * clearFreeEVChargingTransactionCache, so both must use the same names.
     */
    companion object {
        const val freeEvTransactionChargingTokenKey = "freeEvTransactionChargingToken_Key"
        const val freeEvTransactionSessionTokenKey = "freeEvTransactionSessionToken_Key"
        const val freeEvTransactionPowerTypeKey = "freeEvTransactionPowerType_Key"
    }
}
