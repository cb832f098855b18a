/*
 * Drives an Android rich notification for a running parking session as background work. Each
 * incoming intent is checked against preference flags and may trigger a re-evaluation that loads
 * sessions, areas and server time through the parking components. The outcome becomes a
 * NotificationState, which showViewModel posts as the matching notification, recording its class
 * name in preferences and setting or clearing a once-a-minute alarm. All notification objects
 * share one notification id, so posting any of them replaces whatever is on screen. Button
 * callbacks wired in onCreate are given this service, and alarm and re-evaluation broadcasts are
 * sent to ParkingNotificationIntentBroadcast.
 */
package shape.dk.okbil.extendparkingnotification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.JobIntentService
import app.bootstrap.SharedApplication
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.network.Constants
import app.parking.component.CancelParkingAction
import app.parking.component.ComponentRegistry
import app.parking.component.ExtendParkingSessionAction
import app.parking.component.ExtendParkingSessionAction2
import app.parking.component.HideNotificationAction
import app.parking.component.PriceErrorDialogHandler
import app.parking.component.PriceErrorRecoveryHandler
import app.parking.component.RefreshNotificationAction
import app.parking.component.RefreshParkingNotificationAction
import app.parking.component.ReloadParkingNotificationAction
import app.parking.component.ResetNotificationAction
import app.parking.component.StartRichNotificationAction
import app.parking.component.UpdateNotificationAction
import app.parking.component.UpdateParkingNotificationAction
import logging.Logger2
import app.parking.notification.ParkingCancelConfirmationNotification
import app.parking.notification.ParkingCancelledNotification
import app.parking.notification.ParkingErrorNotification
import app.parking.notification.ParkingExpiredNotification
import app.parking.notification.ParkingExtendConfirmationNotification
import app.parking.notification.ParkingExtendNotification
import app.parking.notification.ParkingNotificationBase
import app.parking.notification.ParkingRestartNotification
import preferences.PreferenceStore
import sessiondetails.ParkingSessionDetails
import app.parking.ParkingSessionFlowComponent
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingExtendOrRestartError
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingPriceError
import shape.dk.okbil.extendparkingnotification.entities.PRPParkingSessionPageError
import shape.dk.okbil.richnotificationkit.RichNotification
import app.payment.TimeUtils
import tracking.EventTracker
import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.expiredRecently
import viewmodel.CurrentNotificationState
import viewmodel.ErrorDialogState
import viewmodel.ExtendFinishedState
import viewmodel.ExtendResultState
import viewmodel.NotificationState
import viewmodel.ParkingCancelConfirmState
import viewmodel.ParkingCancelledNotificationState
import viewmodel.ParkingEndState
import viewmodel.RestartErrorState
import viewmodel.RestartResultState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * onCreate must run before onHandleWork, because the lateinit notification fields and their
 * callbacks are only set up there.
 */
class ParkingNotificationService : JobIntentService() {

    /**
     * Read from preferences in onCreate and overwritten on every intent that passes the shown-flag
     * check; loadSessionDetails accepts only two category values.
     */
    lateinit var category: String
    /**
     * Read once in onCreate. onHandleWork reads the token again into a local, but re-evaluation
     * passes this field.
     */
    lateinit var sessionToken: String

    /**
     * Every notification below except restartNotification is built with
     * extendParkingNotification's id, and restartNotification reads the same preference, so they
     * all use one notification slot.
     */
    lateinit var extendParkingNotification: ParkingExtendNotification
    lateinit var extensionConfirmationNotification: ParkingExtendConfirmationNotification
    lateinit var confirmCancelNotification: ParkingCancelConfirmationNotification
    lateinit var cancelledNotification: ParkingCancelledNotification
    lateinit var restartNotification: ParkingRestartNotification
    lateinit var parkingExpiredNotification: ParkingExpiredNotification
    /**
     * Same class as extensionConfirmationNotification, so the class-name lookup in onHandleWork
     * always resolves that name to extensionConfirmationNotification, never to this instance.
     */
    lateinit var restartConfirmationNotification: ParkingExtendConfirmationNotification
    lateinit var errorNotification: ParkingErrorNotification


    /**
     * The last state produced. It is re-posted on every later non-dismiss intent handled by this
     * instance, until the app reports the session cancelled.
     */
    var pendingViewModel: NotificationState? = null
    /**
     * Resolved from the persisted class name in onHandleWork. An unknown name keeps the previous
     * value, which starts as null.
     */
    var shownNotification: ParkingNotificationBase<ParkingNotificationIntentBroadcast>? = null


    override fun onCreate() {
        super.onCreate()
        // The two base notifications read their id from preferences, with -1 as the fallback. The
        // others copy extendParkingNotification.notificationId, so it must be created before them.
        extendParkingNotification = ParkingExtendNotification(
            this,
            PreferenceStore.getInt("richNotificationID", -1)
        )
        restartNotification = ParkingRestartNotification(
            this,
            PreferenceStore.getInt("richNotificationID", -1)
        )

        // If no category is stored, the empty fallback reaches the AssertionError branch of
        // loadSessionDetails on re-evaluation.
        sessionToken = PreferenceStore.getString("richNotificationSessionToken", "")
        category = PreferenceStore.getString("richNotificationSessionCategory", "")

        extensionConfirmationNotification = ParkingExtendConfirmationNotification(
            this, extendParkingNotification.notificationId
        )

        restartConfirmationNotification = ParkingExtendConfirmationNotification(
            this, extendParkingNotification.notificationId
        )
        confirmCancelNotification = ParkingCancelConfirmationNotification(
            this, extendParkingNotification.notificationId
        )
        cancelledNotification =
            ParkingCancelledNotification(this, extendParkingNotification.notificationId)

        errorNotification =
            ParkingErrorNotification(this, extendParkingNotification.notificationId)

        parkingExpiredNotification = ParkingExpiredNotification(
            this, extendParkingNotification.notificationId
        )

        //callbacks
        confirmCancelNotification.onCancelClick =
            CancelParkingAction(this)

        // Each action object receives this service; what it calls on it is defined in its own
        // class.
        confirmCancelNotification.onViewDetailsClick =
            ResetNotificationAction(this)
        confirmCancelNotification.onExtendParkingClick =
            RefreshNotificationAction(this)

        cancelledNotification.onDismissCallback =
            { launchAppAndDismiss() }

        restartNotification.onDetailsClick =
            { launchAppAndDismiss() }

        restartNotification.onExtendClick =
            ExtendParkingSessionAction(this)

        // The view-details action set here is replaced by the launch-and-dismiss lambda assigned
        // further down.
        restartConfirmationNotification.onViewDetailsClick =
            RefreshParkingNotificationAction(this)

        restartConfirmationNotification.onCancelClick =
            UpdateParkingNotificationAction(this)

        extensionConfirmationNotification.onCancelClick =
            ReloadParkingNotificationAction(this)

        extendParkingNotification.onActionButtonClick =
            ExtendParkingSessionAction2(this)
        extendParkingNotification.onViewDetailsClick =
            UpdateNotificationAction(this)
        extendParkingNotification.onCancelClick =
            HideNotificationAction(this)

        extendParkingNotification.onError =
            PriceErrorRecoveryHandler(this)
        restartNotification.onError =
            PriceErrorDialogHandler(this)

        // A later assignment to the same callback property replaces the earlier one. For
        // restartConfirmationNotification.onViewDetailsClick and
        // cancelledNotification.onDismissCallback, the launch-and-dismiss lambda is what stays in
        // effect.
        extensionConfirmationNotification.onViewDetailsClick = {
            launchAppAndDismiss()
        }

        restartConfirmationNotification.onViewDetailsClick = {
            launchAppAndDismiss()
        }

        cancelledNotification.onDismissCallback = {
            launchAppAndDismiss()
        }

        parkingExpiredNotification.onViewDetailsClick = {
            launchAppAndDismiss()
        }
        parkingExpiredNotification.onActionClick = {
            launchAppAndDismiss()
        }

        //error notification states
        errorNotification.onViewDetailsClick = {
            launchAppAndDismiss()
        }
        // An unset error type, or one equal to the timeslot-recoverable class string, asks for a
        // re-evaluation. Any other stored type opens the app. The comparison uses
        // ::class.toString(), so it matches only a value stored in that same form. The preference
        // is cleared afterwards in both cases, so the next error starts unset.
        errorNotification.onCancelClick = {

            val errorType =
                PreferenceStore.getString(
                    "priceErrorRecoveryTypePref",
                    ""
                )

            if (
                errorType == "" || errorType ==
                PRPParkingPriceError.timeslotRestrictionRecoverable::class.toString()
            ) {
                // re-evaluate the session state
                sendReEvaluate()
            } else {
                launchAppAndDismiss()
            }

            //reset error type
            PreferenceStore.setString(
                "priceErrorRecoveryTypePref", ""
            )
        }
    }

    /**
     * Steps run in a fixed order: shown-flag gate, category refresh, push shortcut, app-cancel
     * cleanup, optional re-evaluation, and then either dismissal or restore-and-repost. Each step
     * can change pendingViewModel, which the later steps read.
     */
    override fun onHandleWork(intent: Intent) {
        Logger2.i("ParkingNotificationService onIntent action=" + intent.action)

        // Nothing happens until a rich notification is marked shown. Dismissal clears this flag
        // below, so later intents are ignored until something sets it again.
        if (!PreferenceStore.getBoolean("richNotificationShownPref", false)) {
            return
        }

        val sessionToken =
            PreferenceStore.getString("richNotificationSessionToken", "")

        val category = PreferenceStore.getString(
            "richNotificationSessionCategory",
            ""
        )

        if (sessionToken == null || category == null) {
            return
        }
        this.category = category

        // A parking push (PushNotificationComponent) re-evaluates the session first; a session
        // found active gets the extend notification, the others go on with the one shown for them.
        if (intent.action == RichNotification.IntentActions.StartedFromFirebaseService.name && pendingViewModel is ExtendFinishedState) {
            StartRichNotificationAction(this).invoke()
            return
        }

        // Resolves the notification last persisted as shown and removes it. The pending state is
        // dropped too, so it is not posted again below.
        if (intent.action == "cancelledSessionFromAppAction") {
            val currentClassName = PreferenceStore.getString(
                "richNotificationCurrentClassPref",
                ""
            )

            shownNotification =
                when (currentClassName) {
                    ParkingExtendNotification::class.java.name -> {
                        extendParkingNotification
                    }
                    ParkingRestartNotification::class.java.name -> {
                        restartNotification
                    }
                    ParkingExtendConfirmationNotification::class.java.name -> {
                        extensionConfirmationNotification
                    }
                    ParkingCancelConfirmationNotification::class.java.name -> {
                        confirmCancelNotification
                    }
                    ParkingCancelledNotification::class.java.name -> {
                        cancelledNotification
                    }
                    ParkingExpiredNotification::class.java.name -> {
                        parkingExpiredNotification
                    }
                    ParkingErrorNotification::class.java.name -> {
                        errorNotification
                    }
                    else -> {
                        shownNotification
                    }
                }
            // Stopping the alarm here keeps a scheduled tick from posting a notification again
            // after it is removed.
            cancelAlarm()
            // If the stored name is unknown and nothing was resolved before, shownNotification is
            // null and no notification is cancelled.
            shownNotification?.notificationManager?.value?.cancel(shownNotification!!.notificationId)
            pendingViewModel = null
        }

        // re-evaluate the session state when requested or when no action is given
        if (intent.action == null || intent.action == "reEvaluateSessionAction") {
            // Both loads block on waitForResult, which runs on the background thread
            // JobIntentService uses for onHandleWork.
            val sessionPage = ComponentRegistry.parkingSessionComponent()
            val sessionDetailsResult =
                loadSessionDetails(sessionPage, this.sessionToken, this.category).waitForResult()
            if (sessionDetailsResult.resultType == Result.ResultType.ERROR) {
                val errorMessage = sessionDetailsResult.error.errorMessage
                pendingViewModel = ErrorDialogState("Fejlmeddelelse", errorMessage ?: "", "Tilbage")
            } else {
                // Active and RecentlyExpired are only stored here; the pendingViewModel step in
                // the else branch below posts them. Expired is posted now and posted again below,
                // because this branch never runs for the dismiss action.
                when (sessionDetailsResult.value.state) {
                    ParkingSessionDetails.State.Active ->
                        pendingViewModel = ExtendFinishedState(sessionDetailsResult.value)
                    ParkingSessionDetails.State.RecentlyExpired ->
                        pendingViewModel = RestartErrorState(sessionDetailsResult.value)
                    ParkingSessionDetails.State.Expired -> {
                        pendingViewModel = ParkingEndState
                        showViewModel(ParkingEndState)
                    }
                }
            }
        }

        //dismiss ends alarm
        if (intent.action == RichNotification.IntentActions.DismissNotification.name) {
            // Clearing the shown flag makes the gate at the top reject later intents.
            // pendingViewModel is not posted on dismissal.
            cancelAlarm()
            PreferenceStore.setBoolean("richNotificationShownPref", false)
        } else {
            // restore the notification that is currently shown
            val currentClassName = PreferenceStore.getString(
                "richNotificationCurrentClassPref",
                ""
            )

            // Same lookup as in the app-cancel branch; an unknown name keeps the previous
            // shownNotification.
            shownNotification =
                when (currentClassName) {
                    ParkingExtendNotification::class.java.name -> {
                        extendParkingNotification
                    }
                    ParkingRestartNotification::class.java.name -> {
                        restartNotification
                    }
                    ParkingExtendConfirmationNotification::class.java.name -> {
                        extensionConfirmationNotification
                    }
                    ParkingCancelConfirmationNotification::class.java.name -> {
                        confirmCancelNotification
                    }
                    ParkingCancelledNotification::class.java.name -> {
                        cancelledNotification
                    }
                    ParkingExpiredNotification::class.java.name -> {
                        parkingExpiredNotification
                    }
                    ParkingErrorNotification::class.java.name -> {
                        errorNotification
                    }
                    else -> {
                        shownNotification
                    }
                }


            // The last state is posted again on every non-dismiss intent. After the app-cancel
            // branch it is null, so nothing is posted.
            val vm = pendingViewModel
            if (vm != null) {
                showViewModel(vm)
            }

            // This is the action that the confirmation states pass to scheduleAlarm. It shows the
            // confirmation again and schedules the next tick.
            if (intent.action == "currentNotification") {
                pendingViewModel = CurrentNotificationState
                showViewModel(CurrentNotificationState)
                scheduleAlarm("currentNotification")
            }
            // The listed service-level actions are handled here, and every other intent is passed
            // to the notification's own handleIntent. An intent with no action is also passed on,
            // after its re-evaluation above.
            if (shownNotification != null
                && intent.action != "reEvaluateSessionAction"
                && intent.action != "cancelledSessionFromAppAction"
                && intent.action != "sessionStatusChangedFromNotificationAction"
                && intent.action != "currentNotification"
            )
                shownNotification?.handleIntent(intent)
        }

    }

    /**
     * Runs every lookup synchronously and returns an already-settled promise. The checks go in
     * this order: sessions load, no other session is active, the notified session is present,
     * areas load, and a matching area exists. The first failure returns an error with isHandled
     * false and a user-facing message. Only full success stores the session on the flow component.
     */
    private fun loadSessionDetails(
        sessionPage: ParkingSessionFlowComponent,
        sessionToken: String,
        category: String
    ): Promise<ParkingSessionDetails, PRPParkingSessionPageError, Unit> {
        val promise = Promise<ParkingSessionDetails, PRPParkingSessionPageError, Unit>()
        val sessionsResult = sessionPage.parkingSessionComponent.loadSessions().waitForResult()
        if (sessionsResult.resultType == Result.ResultType.ERROR) {
            val error = PRPParkingSessionPageError.parkingAreaNotFound()
            error.isHandled = false
            error.errorMessage = "Kunne ikke finde parkeringen."
            promise.returnError(error)
            return promise
        }

        val parkingSessionsWithPaymentMethod = sessionsResult.value
        // another session than the notified one is already running
        val newerActiveSessionFound = parkingSessionsWithPaymentMethod.any {
            it.parkingSession.parkingSession.token != sessionToken &&
                it.parkingSession.status == ParkingSessionStatus.active.rawValue
        }
        if (newerActiveSessionFound) {
            val error = PRPParkingSessionPageError.newerActiveParkingSessionFound()
            error.isHandled = false
            error.errorMessage = "En anden parkering er allerede igang. Åbn appen for at se flere detaljer."
            promise.returnError(error)
            return promise
        }

        val session = parkingSessionsWithPaymentMethod.firstOrNull {
            it.parkingSession.parkingSession.token == sessionToken
        }
        if (session == null) {
            val error = PRPParkingSessionPageError.parkingSessionNotFound()
            error.isHandled = false
            error.errorMessage = "Kunne ikke finde parkeringen."
            promise.returnError(error)
            return promise
        }

        val areasResult = sessionPage.parkingAreasComponent.parkingAreas().waitForResult()
        if (areasResult.resultType == Result.ResultType.ERROR) {
            val error = PRPParkingSessionPageError.parkingAreaNotFound()
            error.isHandled = false
            error.errorMessage = "Betalingsmidlet er ikke understøttet."
            promise.returnError(error)
            return promise
        }

        val parkingArea = areasResult.value.firstOrNull {
            it.id == session.parkingSession.parkingSession.areaId()
        }
        if (parkingArea == null) {
            val error = PRPParkingSessionPageError.parkingAreaNotFound()
            error.isHandled = false
            error.errorMessage = "Betalingsmidlet er ikke understøttet."
            promise.returnError(error)
            return promise
        }

        // If the server time gives no value within waitForResult(2.0), the device clock is used
        // instead.
        val currentTime = sessionPage.parkingServerTimeComponent.currentTime().waitForResult(2.0)?.value ?: Date()
        val localSession = session.parkingSession
        // For the second category, with an end of 14:00, a current time of 13:55 gives active,
        // while exactly 14:00 gives expired because the comparison is strict. The first category
        // is always expired. Any other category throws, and nothing here catches it.
        val status = when (category) {
            "parkering_afsluttet" -> ParkingSessionStatus.expired
            "parkering_forlaeng" ->
                if (currentTime < localSession.parkingSession.endTime()) {
                    ParkingSessionStatus.active
                } else {
                    ParkingSessionStatus.expired
                }
            else -> throw AssertionError("Should never happen")
        }
        // An expired session is split by expiredRecently into a state that offers a restart and
        // one that just shows the end.
        val state = when (status) {
            ParkingSessionStatus.active -> ParkingSessionDetails.State.Active
            ParkingSessionStatus.expired ->
                if (localSession.expiredRecently()) {
                    ParkingSessionDetails.State.RecentlyExpired
                } else {
                    ParkingSessionDetails.State.Expired
                }
        }
        val sessionDetails = ParkingSessionDetails(
            state,
            localSession.parkingSession.endTime(),
            parkingArea.name,
            parkingArea.getAreaColor(),
            localSession.parkingSession.vehicleLocation(),
            currentTime
        )
        // Stores the matched session on the shared flow component before resolving; the error
        // paths leave selectedSession untouched.
        sessionPage.selectedSession = session
        promise.returnValue(sessionDetails)
        return promise
    }

    /**
     * Each handled error becomes an ErrorDialogState stored as pending, so onHandleWork posts it
     * again on later intents until something replaces it. Only restartError with
     * paymentMethodNotSupported gets a different title and button text. Any other error type, or
     * none, leaves the notification unchanged.
     */
    fun handleExtendOrRestartError(result: Result<*, PRPParkingExtendOrRestartError>) {
        when (val error = result.error) {
            is PRPParkingExtendOrRestartError.extendError,
            is PRPParkingExtendOrRestartError.priceNotFound -> {
                val viewModel = ErrorDialogState("Der opstod en fejl", error.errorMessage ?: "", "Tilbage")
                pendingViewModel = viewModel
                showViewModel(viewModel)
            }
            is PRPParkingExtendOrRestartError.restartError -> {
                val viewModel = if (error.error == PRPParkingStartError.paymentMethodNotSupported) {
                    ErrorDialogState(
                        "Betalingen fejlede",
                        error.errorMessage ?: "",
                        "Åben appen for at genstarte"
                    )
                } else {
                    ErrorDialogState("Der opstod en fejl", error.errorMessage ?: "", "Tilbage")
                }
                pendingViewModel = viewModel
                showViewModel(viewModel)
            }
            is PRPParkingExtendOrRestartError.nonRecoverableError -> {
                val viewModel = ErrorDialogState("Der opstod en fejl", error.errorMessage ?: "", "Tilbage")
                pendingViewModel = viewModel
                showViewModel(viewModel)
            }
            else -> {}
        }
    }

    /**
     * Stops the alarm first so no tick overwrites the confirmation, and clears the memory cache so
     * the session list is fetched again. Neither outcome is stored in pendingViewModel, so the
     * next non-dismiss intent posts the previous pending state over it.
     */
    fun showCancelConfirmation() {
        cancelAlarm()
        val appComponents = AppComponentFactory.instance
        appComponents.parkingSessionsCache.clearMemoryCache()
        val parkingSessionResult = appComponents.parkingSessions.parkingSessions().waitForResult()
        if (parkingSessionResult.resultType == Result.ResultType.SUCCESS) {
            val parkingSession = parkingSessionResult.value
                .find { it.parkingSession.token == sessionToken }
                ?.parkingSession
                ?: return showViewModel(ErrorDialogState("Fejlmeddelelse", "", "Tilbage"))
            // With showCancel false, showViewModel hides the cancel-extend button.
            showViewModel(ParkingCancelConfirmState(parkingSession.endTime(), false))
            return
        }
        showViewModel(
            ErrorDialogState("Fejlmeddelelse", parkingSessionResult.error.message ?: "", "Tilbage")
        )
    }

    /**
     * Starts the launch activity by class name. FLAG_ACTIVITY_NEW_TASK is required when starting
     * an activity from a non-activity context. Because all notifications share
     * extendParkingNotification's id, cancelling that id removes whichever one is shown. Neither
     * pendingViewModel nor the shown flag is reset.
     */
    fun launchAppAndDismiss() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.component = ComponentName(
            SharedApplication.context.packageName,
            "shape.dk.okbil.library.BrandedLaunchActivity"
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        SharedApplication.context.startActivity(intent)

        cancelAlarm()

        EventTracker.instance.track(EventTracker.Event.AppOpenedFromNotification)

        val notification = extendParkingNotification
        notification.notificationManager.value.cancel(notification.notificationId)
    }

    /**
     * Each branch first persists the notification's class name, so the lookup in onHandleWork
     * finds it on the next intent. ExtendFinishedState and RestartErrorState schedule an alarm
     * with no action, which reaches onHandleWork's re-evaluation branch if delivered with no
     * action. The confirmation states schedule "currentNotification", and the rest only stop the
     * alarm. pendingViewModel is never changed here.
     */
    fun showViewModel(viewModel: NotificationState) {
        when (viewModel) {

            is ExtendFinishedState ->
                {
                    PreferenceStore.setString("richNotificationCurrentClassPref",
                        ParkingExtendNotification::class.java.name)
                    // Preselects the stored radio choice, or 1 if none is saved.
                    extendParkingNotification.selectRadioButton(PreferenceStore.getInt("extendParkingSelectedValuePref", 1))
                    extendParkingNotification.postNotification(true)

                    cancelAlarm()
                    scheduleAlarm()
                }

            is ExtendResultState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingExtendConfirmationNotification::class.java.name)
                extensionConfirmationNotification.showExtensionConfirmation(viewModel)
                cancelAlarm()
                scheduleAlarm("currentNotification")
            }

            is RestartResultState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingExtendConfirmationNotification::class.java.name)
                extensionConfirmationNotification.showRestartConfirmation(viewModel)
                cancelAlarm()
                scheduleAlarm("currentNotification")
            }

            is CurrentNotificationState ->
            {

                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingExtendConfirmationNotification::class.java.name)
                // If the end time is unset, the 0 fallback gives the epoch. isRestartPrefKey
                // defaults to true, so the restart confirmation is shown when it is unset.
                val endTimeMillis = PreferenceStore.preferences().getLong("entTimePrefKey", 0L)
                val endTime = Date(endTimeMillis)
                if (PreferenceStore.getBoolean("isRestartPrefKey", true)) {
                    extensionConfirmationNotification.showRestartConfirmation(
                        RestartResultState(endTime)
                    )
                } else {
                    extensionConfirmationNotification.showExtensionConfirmation(
                        ExtendResultState(endTime)
                    )
                }

                cancelAlarm()
                scheduleAlarm("currentNotification")
            }


            is ParkingCancelConfirmState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingCancelConfirmationNotification::class.java.name)
                val notification = confirmCancelNotification
                val model = viewModel
                // Formats in 24-hour form in the default time zone; for example, an end of 2:05 pm
                // shows as 14:05.
                val timeFormat = SimpleDateFormat("HH:mm").format(model.endTime)
                notification.setText(R.id.expiresAtTextView, timeFormat, false)
                notification.getViews().setViewVisibility(
                    R.id.cancelExtendParkingButton,
                    if (model.showCancel) View.VISIBLE else View.GONE
                )
                notification.postNotification()
                cancelAlarm()
            }

            is ParkingCancelledNotificationState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingCancelledNotification::class.java.name)
                val notification = cancelledNotification
                val timeFormat = SimpleDateFormat("HH:mm")
                notification.setText(R.id.finalPriceTextView, viewModel.price, false)
                notification.setText(R.id.expiresAtTextView, notification.context.getString(R.string.extend_parking_expiry_date,timeFormat.format(viewModel.endTime)), false)
                // For example, 135 minutes gives 2 hours by integer division and 135 - 120 = 15,
                // shown as "2 t : 15 min".
                val minutes = viewModel.minutes
                val hours = minutes / 60
                notification.setText(R.id.totalTimeTextView, "$hours t : ${minutes - 60 * hours} min", false)

                notification.postNotification()
                cancelAlarm()
            }
            is RestartErrorState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingRestartNotification::class.java.name)

                restartNotification.postNotification(true)

                cancelAlarm()
                scheduleAlarm()
            }
            is ErrorDialogState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingErrorNotification::class.java.name)

                val notification = errorNotification
                Logger2.e("ErrorNotification show $viewModel")
                notification.setText(R.id.errorTitleTextView, viewModel.title, false)
                notification.setText(R.id.errorBodyTextView, viewModel.body, false)
                notification.setText(R.id.actionButton, viewModel.action, false)
                notification.postNotification()

                cancelAlarm()
            }

            is ParkingEndState -> {
                PreferenceStore.setString("richNotificationCurrentClassPref",
                    ParkingExpiredNotification::class.java.name)
                val notification = parkingExpiredNotification
                notification.postNotification()
                cancelAlarm()
            }


        }
    }


    /**
     * Sets the force-refresh flag before broadcasting, so it is already set when a listener
     * reacts. The broadcast is implicit and carries only the action. onHandleWork does not pass
     * this action to handleIntent.
     */
    fun broadcastSessionStatusChanged() {
        //set the refresh flag
        PreferenceStore.setBoolean(Constants.forceParkingSessionRefreshKey, true)

        val intent = Intent(Intent.ACTION_MAIN)
        intent.action = "sessionStatusChangedFromNotificationAction"
        SharedApplication.context.sendBroadcast(intent)

    }


    /**
     * State here lives once per process and is shared by every instance of the service.
     */
    companion object {
        /**
         * cancelAlarm does nothing until scheduleAlarm has run at least once in this process.
         */
        lateinit var lastAlarmPendingIntent: PendingIntent

        fun cancelAlarm() {
            if (::lastAlarmPendingIntent.isInitialized) {
                val alarmManager =
                    SharedApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(lastAlarmPendingIntent)
            }
        }

        // schedules a broadcast with the given action at the start of the next minute
        fun scheduleAlarm(action: String? = null) {
            val context = SharedApplication.context

            // The request code and component stay fixed, but Intent matching also compares the
            // action. Alarms with no action and with "currentNotification" are therefore separate
            // PendingIntents, and only the latest is kept for cancelAlarm.
            val requestCode = 8192

            val alarmIntent = Intent(context, ParkingNotificationIntentBroadcast::class.java).let { intent ->
                intent.action = action

                // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                // is added there.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                PendingIntent.getBroadcast(
                    SharedApplication.context,
                    requestCode,
                    intent,
                    flags
                )
            }
            lastAlarmPendingIntent = alarmIntent
            // For example, at 10:41:37 the seconds are zeroed to 10:41:00 and one minute is added,
            // giving 10:42:00 plus the current milliseconds.
            val sCal = Calendar.getInstance()
            sCal.timeInMillis = TimeUtils.currentTimeMillis()
            sCal[Calendar.SECOND] = 0
            sCal.add(Calendar.MINUTE, 1)

            val triggerTime = sCal.timeInMillis

            val alarmManager =
                SharedApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // setExact fires once at wall-clock time and wakes the device. The next tick comes
            // only when showViewModel schedules again, for example when the tick's intent posts
            // the pending state.
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                lastAlarmPendingIntent
            )
        }

        /**
         * An explicit broadcast to the receiver class. Being in the companion lets the
         * error-notification lambda call it without an instance reference.
         */
        fun sendReEvaluate() {
            Logger2.i("reEvaluateSessionStat")
            val context = SharedApplication.context
            val intent = Intent(context, ParkingNotificationIntentBroadcast::class.java)
            intent.action = "reEvaluateSessionAction"
            SharedApplication.context.sendBroadcast(intent)
        }
    }
}
