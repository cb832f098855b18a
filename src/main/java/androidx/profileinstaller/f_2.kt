/*
 * Packs one of many deferred actions into a single Runnable. Each public constructor stores its
 * argument as origin together with a fixed integer code, and run() switches on that code, casts
 * origin back to the type that code was paired with, and performs that type's action. Both fields
 * are read-only, so every run of one instance repeats the same action on the same object. Any code
 * without its own branch, including 29, falls through to the final else branch.
 */
package androidx.profileinstaller

import android.app.NotificationManager
import android.content.Context
import android.media.MediaCodec
import android.os.HandlerThread
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import app.bootstrap.AppState
import app.checkout.CheckoutComponent
import app.components.DemoModeComponent
import app.di.AppComponentFactory
import app.dialog.PopoverDialog
import app.dispatch2.RetryStream
import app.dispatch2.StreamState
import app.push.MultiDispatcher

import cleanup.MemoryCleaner

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.n_2
import com.google.android.exoplayer2.source.rtsp.i_2

import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationProvider
import dk.brarono.okbilistkit.components.pages.other.AppStoreReviewPresenterComponent
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.smartdirectionskit.ui.JalvoRioActivity

import handles.ListenerHandle

import listeners.ListenerRegistration

import okhttp3.internal.connection.RealConnectionPool

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.BaseDaldaTraCreator
import shape.dk.okbil.library.SafeAlertDialogBuilderCreator
import shape.dk.okbil.pages.app_demo.AppDemoActivationInformer
import shape.dk.okbil.pages.find.ev_charging.MapEVChargingViewModel

import jalvorio.ui.JalvoRioSearchComponent

import unnamed.Assertions

/**
 * The primary constructor is private, so a code can be paired with an origin only through the
 * typed constructors below; the unchecked casts in run() depend on that pairing.
 */
class f_2 private constructor(
    // Selects the action performed by run(); origin is the object it acts on.
    val dispatchKind: Int,
    val origin: Any
) : Runnable {
    /**
     * Each constructor fixes the code for its argument type, for example a MediaCodec always gets
     * 2 and a HandlerThread always gets 8.
     */
    constructor(context: Context) : this(0, context)
    constructor(it: DefaultDrmSessionManager.d_2) : this(1, it)
    constructor(x: MediaCodec) : this(2, x)
    constructor(mediaSource: n_2) : this(3, mediaSource)
    constructor(mediaSource: DashMediaSource) : this(4, mediaSource)
    constructor(playlistTracker: com.google.android.exoplayer2.source.hls.f_2) : this(5, playlistTracker)
    constructor(listener: com.google.android.exoplayer2.source.hls.f_2.b_2) : this(6, listener)
    constructor(rtspSession: i_2) : this(7, rtspSession)
    constructor(thread: HandlerThread) : this(8, thread)
    constructor(view: com.google.android.exoplayer2.ui.c_2) : this(9, view)
    constructor(cleaningTask: MemoryCleaner.CleanupTask) : this(11, cleaningTask)
    constructor(retryStream: RetryStream) : this(12, retryStream)
    constructor(addFavoriteLocationProvider: AddFavoriteLocationProvider) : this(13, addFavoriteLocationProvider)
    constructor(addGarnoLorProviderComponent: AddGarnoLorProviderComponent) : this(14, addGarnoLorProviderComponent)
    constructor(userValidationProvider: UserValidationProvider) : this(15, userValidationProvider)
    constructor(appStoreReviewPresenterComponent: AppStoreReviewPresenterComponent) : this(16, appStoreReviewPresenterComponent)
    constructor(checkoutComponent: CheckoutComponent) : this(17, checkoutComponent)
    constructor(demoModeComponent: DemoModeComponent) : this(18, demoModeComponent)
    constructor(multiDispatcher: MultiDispatcher) : this(19, multiDispatcher)
    constructor(view: View) : this(20, view)
    constructor(dialog: PopoverDialog) : this(21, dialog)
    constructor(activity: JalvoRioActivity) : this(22, activity)
    constructor(pool: RealConnectionPool) : this(23, pool)
    constructor(application: CustomApplication) : this(24, application)
    constructor(popoverCreator: BaseDaldaTraCreator) : this(26, popoverCreator)
    constructor(requester: SafeAlertDialogBuilderCreator) : this(27, requester)
    constructor(informer: AppDemoActivationInformer) : this(28, informer)
    constructor(lifecycleOwner: MapEVChargingViewModel) : this(29, lifecycleOwner)

    /**
     * Every branch casts origin to the type it expects, and a mismatch throws ClassCastException
     * before any action is taken.
     */
    override fun run() {
        when (dispatchKind) {
            0 -> ProfileInstallerInitializer.b(this.origin as Context)
            // The body runs only while m is false and sets m at its end, so a second run of this
            // Runnable skips both the call on l and the removal from n.
            1 -> {
                val pendingSession = origin as DefaultDrmSessionManager.d_2
                if (!pendingSession.m) {
                    pendingSession.l?.b(pendingSession.k)
                    pendingSession.`this$0`.n.remove(pendingSession)
                    pendingSession.m = true
                }
            }
            2 -> (origin as MediaCodec).start()
            3 -> (origin as n_2).y()
            4 -> (origin as DashMediaSource).D(false)
            5 -> (origin as com.google.android.exoplayer2.source.hls.f_2).D()
            6 -> (origin as com.google.android.exoplayer2.source.hls.f_2.b_2 as com.google.android.exoplayer2.source.hls.d_2).m()
            7 -> i_2.a(origin as i_2)
            // quit() makes the thread's looper stop without handling the messages still queued on
            // it.
            8 -> (origin as HandlerThread).quit()
            9 -> (origin as com.google.android.exoplayer2.ui.c_2).m()
            10 -> (origin as ListenerHandle as ListenerRegistration).release()
            // The collection runs inside a transaction labelled "Collect garbage". hasRun is set
            // and the next run is scheduled only after runTransaction returns normally, so if the
            // transaction throws, no further run is scheduled.
            11 -> {
                val cleanupTask = origin as MemoryCleaner.CleanupTask
                val garbageCollector = cleanupTask.garbageCollector
                val memoryCleaner = cleanupTask.memoryCleaner
                garbageCollector.transactionRunner.runTransaction(
                    "Collect garbage",
                    b_2(garbageCollector, memoryCleaner)
                )
                cleanupTask.hasRun = true
                cleanupTask.scheduleNext()
            }
            // The stream must still be in Backoff when this runs. Its state is set back to Initial
            // before start() is called, and afterwards isStarted() must report true.
            12 -> {
                val retryStream = origin as RetryStream
                Assertions.check(
                    retryStream.state == StreamState.Backoff,
                    "State should still be backoff but was %s",
                    retryStream.state
                )
                retryStream.state = StreamState.Initial
                retryStream.start()
                Assertions.check(retryStream.isStarted(), "Stream should have started")
            }
            13 -> AddFavoriteLocationProvider.runDeferred(origin as AddFavoriteLocationProvider)
            14 -> AddGarnoLorProviderComponent.forwardPrepare(origin as AddGarnoLorProviderComponent)
            15 -> UserValidationProvider.runSetup(origin as UserValidationProvider)
            16 -> AppStoreReviewPresenterComponent.showPromptBody(origin as AppStoreReviewPresenterComponent)
            // The flag write and invalidate() both happen while holding the refresher's monitor,
            // so other code that locks the same refresher sees them as one step.
            17 -> {
                val refresher = (origin as CheckoutComponent).refresher
                synchronized(refresher) {
                    refresher.demoModeEnabled = false
                    refresher.invalidate()
                }
            }
            // This branch locks the component itself, whereas code 17 locks the refresher it
            // holds.
            18 -> {
                val demoModeComponent = origin as DemoModeComponent
                synchronized(demoModeComponent) {
                    demoModeComponent.demoModeAvailable = true
                    demoModeComponent.invalidate()
                }
            }
            // The notification service is looked up from the application context, so the lookup
            // does not depend on an activity being current.
            19 -> {
                (origin as MultiDispatcher).payload =
                    AppState.appContext
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            // INVISIBLE keeps the view's layout space, unlike GONE, and alpha is zeroed as well.
            20 -> {
                (origin as View).also {
                    it.visibility = View.INVISIBLE
                    it.alpha = 0f
                }
            }
            21 -> {
                (origin as PopoverDialog).resetState()
            }
            // The soft keyboard is shown while the search presenter is in SearchState and hidden
            // otherwise. A null presenter or a null state never equals SearchState, so both lead
            // to hiding.
            22 -> {
                (origin as JalvoRioActivity).also {
                    val currentState = it.searchPresenter?.state?.get()

                    if (currentState == JalvoRioSearchComponent.SearchViewState.SearchState) {
                        val context = AppState.currentActivity.get()
                        val editText = it.findViewById<View>(R.id.editTextAddressSearch)
                        // showSoftInput is tried only when a current activity exists and the
                        // address field actually took focus; otherwise nothing happens.
                        if (context != null && editText.requestFocus()) {
                            val shown = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                .run { this as InputMethodManager }
                                .showSoftInput(
                                    editText,
                                    InputMethodManager.SHOW_FORCED
                                )
                            // A false result means the show request was not honoured, so the
                            // current activity's window is set to request a visible soft input
                            // instead.
                            if (!shown) {
                                (AppState.currentActivity.get()!! as BaseActivity).window.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                )
                            }
                        }
                    } else {
                        // Hiding uses the window token of the current activity's decor view. With
                        // no current activity, nothing is hidden.
                        val manager = AppState.appContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE)
                            .run { this as InputMethodManager }
                        val activity = AppState.currentActivity.get() as BaseActivity?
                        if (activity != null) {
                            manager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                        }
                    }

                }
            }
            23 -> RealConnectionPool.a(origin as RealConnectionPool)
            24 -> {
                (origin as CustomApplication).let {
                    // This branch acts only when no activity is resumed. A count of 0 sets
                    // foregroundFlag, enables debug mode and reports backgrounding to the
                    // lifecycle observer, while a count of 1 or more does nothing.
                    if (it.resumedActivityCount == 0) {
                        CustomApplication.foregroundFlag = true
                        AppState.setDebugEnabled(true)
                        AppComponentFactory.Holder.lifeCycleObserver().onAppBackgrounded()
                    }
                }
            }
            26 -> {
                BaseDaldaTraCreator.dismissDaldaTra(origin as BaseDaldaTraCreator)
            }
            27 -> {
                SafeAlertDialogBuilderCreator.initBuilder(origin as SafeAlertDialogBuilderCreator)
            }
            28 -> {
                AppDemoActivationInformer.runWillActivate(origin as AppDemoActivationInformer)
            }
            else -> {
                // This branch is reached for code 29 and for any other code without its own
                // branch.
                MapEVChargingViewModel.runEnableSetup(origin as MapEVChargingViewModel)
            }
        }
    }

}
