/*
 * Sets up the app's shared state and services when the process starts, then follows every
 * activity's lifecycle to run periodic refreshes and to report when the app goes to the foreground
 * or background. onCreate does the startup work in order. It deletes some stored map data files
 * once, fixes the build settings, gives Crashlytics a persistent user id, wraps the crash handler
 * through the log buffer, and opens the preferences. It then picks the Firebase app, sets up the
 * analytics trackers and fills AppComponentFactory's static slots. Each created activity is
 * recorded in AppState and the companion, and each refresh runs only when its own Throttle allows.
 * Resume and pause keep resumedActivityCount and use foregroundFlag to tell a real return from the
 * background apart from a switch between activities.
 */
package shape.dk.okbil

import diagnostics.AnalyticsTracker
import diagnostics.DiagnosticsAnalyticsTracker
import app.parking.payment2.PaymentComponent
import app.globals.TestSettings
import app.util.date.Duration
import app.util.date.Throttle
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.adobe.marketing.mobile.MobileCore
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.components.PaymentCardPinMigrationComponent
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponent
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesCleanupComponentInterface
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponentInterface
import dk.brarono.okbilistkit.components.models.payment.GarnoLorAddedOrRemovedObserverProtocol
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeObservingComponent
import torsaria.flowcomponents.MobilePayComponentInterface
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewComponentProtocol
import dk.brarono.okbilistkit.network.Constants
import dk.brarono.okbilistkit.network.ServiceFactory
import dk.brarono.okbilistkit.network.SirCharlesInterceptor
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorComponent
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponent
import dk.brarono.sharedapplication.LaunchActivityType
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import io.branch.referral.Branch
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import app.actions3.InfoPageLogger
import app.actions3.CrashReportHandler
import app.actions3.LogEntryBuffer
import app.find.state.ConsumerDispatcher
import app.emulator.EmulatedResponseStore
import firebaseconfig.PushNotificationServiceConfig
import app.environment.StagingBuildTypeComponent
import app.globals.ComponentGlobals
import preferences.PreferenceStore

import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.library.MainThreadExecutor
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.AppMegaStationsRecalculationTriggerComponent
import shape.dk.okbil.pages.find.station.AppOKStationsConfigurationComponent
import shape.dk.okbil.pages.find.station.OKStationsAllowedTypeComponent
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import app.bootstrap.AppState
import app.bootstrap.BuildConfig
import app.di.AppComponentFactory
import app.prefs.SnapKitInitializer
import app.parking.flow.LoginNavigationStepItemsCreatorCreator
import app.checkout.ModelFeatureBuilder
import app.checkout.PaymentMethodState2
import app.checkout.PaymentModelFeatureBuilder
import app.components2.CreditAgreementStateGetter
import app.components2.ProductLocationStatusGetter

/**
 * onCreate registers this object as its own lifecycle callbacks, so the callback methods below
 * receive every activity the process creates after that point.
 */
@StabilityInferred(parameters = 0)
class CustomApplication :
    MultiDexApplication(),
    Application.ActivityLifecycleCallbacks {

    /**
     * Each Throttle belongs to one refresh in onActivityCreated, and that refresh runs only when
     * the throttle's isIntervalElapsed is true. The Duration given here is the throttle's
     * interval.
     */
    private val remoteSettingsThrottle = Throttle(Duration.minutes(1))
    private val okStationsThrottle = Throttle(Duration.minutes(10))
    private val parkingAreasThrottle = Throttle(Duration.minutes(10))
    /**
     * A preference flag can bypass this throttle. See the forced refresh in onActivityCreated.
     */
    private val parkingSessionsThrottle = Throttle(Duration.minutes(2))
    private val messagesThrottle = Throttle(Duration.minutes(5))
    private val locationMessagesThrottle = Throttle(Duration.minutes(10))
    private val giftcardMessagesThrottle = Throttle(Duration.minutes(10))
    private val velteTecThrottle = Throttle(Duration.minutes(2))

    private val workerPool = java.util.concurrent.Executors.newFixedThreadPool(1)

    /**
     * attachBaseContext runs before onCreate, so the secondary dex files are installed before any
     * startup code loads classes from them.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }

    /**
     * Goes up in onActivityStarted and down in onActivityStopped. When one activity replaces
     * another, the new one starts before the old one stops, so the count reaches zero only when no
     * activity is visible.
     */
    private var startedActivityCount = 0

    /**
     * Counts resumed activities. Lifecycle callbacks and the Handler posted in onActivityPaused
     * all run on the main thread, so the count is read and written on one thread only.
     */
    internal var resumedActivityCount = 0

    private var firstResume = true

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Read before currentActivity is replaced below, so it says whether the previously
        // recorded activity was the branded launcher. The two launcher blocks further down depend
        // on this.
        val currentActivityWasBrandedLauncher = currentActivity.get() is BrandedLaunchActivity
        // Only BaseActivity instances are recorded. Any other activity leaves currentActivity,
        // AppState.currentActivity and appMode unchanged.
        if (activity is BaseActivity) {
            currentActivity = WeakReference(activity)

            AppState.currentActivity = WeakReference(activity)

            if (activity is BrandedLaunchActivity) {
                AppState.appMode = LaunchActivityType.brandedLaunchActivity
            } else {
                AppState.appMode = LaunchActivityType.otherActivity
            }
        }

        val messageComponent =
            app.di.AppComponentFactory.messageComponent as MessageTriggerComponentInterface

        // toList() takes a snapshot of the values, so the loop is safe if initialize changes
        // sessionCache. Clearing the cache afterwards means each queued entry is initialized with
        // a MainActivity only once.
        if (activity is MainActivity) {
            AppState.sessionCache.values.toList().forEach {
                it.initialize(activity)
            }

            AppState.sessionCache.clear()
        }

        // True only when the previous activity was the launcher and the new one is a recorded
        // BaseActivity that is not a launcher. For example, launcher then MainActivity resets
        // buildTypeConfig. Launcher then a non-BaseActivity leaves currentActivity on the
        // launcher, so the block is skipped.
        if (currentActivityWasBrandedLauncher && currentActivity.get() !is BrandedLaunchActivity) {
            val buildTypeComponent = ComponentGlobals.instance
            AppState.buildTypeConfig = buildTypeComponent.evChargingFactory
            AppState.buildTypeConfig = buildTypeComponent.evChargingFactory
        }

        // Unlike the block above, this also runs when the new activity is another launcher or is
        // not a BaseActivity.
        if (currentActivityWasBrandedLauncher) {
            val appComponent = app.di.AppComponentFactory.instance
            appComponent.bradaRa.updateSponsorClubs()

            val userCreditAgreementComponent =
                app.di.AppComponentFactory.vehicleComponent.value as UserCreditAgreementMessageCleanupComponent

            val messagesCleanupComponent =
                app.di.AppComponentFactory.pageComponent.value as MessagesCleanupComponentInterface

            // This parking-area refresh is not throttled. The throttled refresh further down can
            // run again in the same call.
            appComponent.parkingAreas.refreshParkingAreas()

            val newsletterComponent = AppComponentFactory.trackingCache as NewsletterComponentInterface
            newsletterComponent.observeWashingStatusAndPresentNewsletterIfPossible()
        }

        // Runs on every activity creation, whatever its type. The stations configuration is
        // rebuilt from the current payment receipts and the station list each time.
        val appComponent = app.di.AppComponentFactory.instance
        val paymentMethodReceiptProvider = (appComponent.gdStateFlowCampaign.current as PaymentMethodState2).receipts
        val okStations = AppComponentFactory.instance.okStations
        val allowedTypesComponent = OKStationsAllowedTypeComponent(
            paymentMethodReceiptProvider,
            okStations
        )
        val configurationComponent = AppOKStationsConfigurationComponent(allowedTypesComponent)
        configurationComponent.configure()

        // Each throttled refresh below is checked on its own, so one creation can start any number
        // of them, from none to all.
        if (okStationsThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateOKStations] refreshing stations")
            appComponent.okStations.updateOKStations()
        }

        if (remoteSettingsThrottle.isIntervalElapsed) {
            appComponent.appConfiguration().refreshRemoteSettings()
        }

        if (messagesThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateMessages] refreshing messages")
            appComponent.messagesComponent.checkForNewAPIMessages()
        }

        if (parkingAreasThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateParkingAreas] refreshing parking areas")
            appComponent.parkingAreas.refreshParkingAreas()
        }

        // The flag is cleared before the refresh, so a forced refresh happens once. When it is
        // set, parkingSessionsThrottle is not read in this call.
        if (PreferenceStore.getBoolean(Constants.forceParkingSessionRefreshKey, false)) {
            PreferenceStore.putBoolean(Constants.forceParkingSessionRefreshKey, false)
            appComponent.parkingSessions.refreshParkingSessions()
        } else if (parkingSessionsThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateParkingSessions] refreshing parking sessions")
            appComponent.parkingSessions.refreshParkingSessions()
        }

        if (locationMessagesThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateLocationMessages] refreshing messages")
            (AppComponentFactory.billingCache as LocationMessagesComponentInterface).refresh()
        }

        if (giftcardMessagesThrottle.isIntervalElapsed) {
            sn.a_2.a("[updateGiftcardMessages] refreshing messages")
            app.di.AppComponentFactory.giftcardCampaign.checkForNewGiftcardCampaigns()
        }

        // The pin migration is not throttled and runs on every activity creation.
        sn.a_2.a("[migratePaymentCardPins] migrating payment card pins")
        (app.di.AppComponentFactory.mobilePayReservationComponent.value as PaymentCardPinMigrationComponent).performMigration()

        if (velteTecThrottle.isIntervalElapsed) {
            appComponent.velteTecSubscriptions.fetchVelteTecSubscriptions()
        }
    }

    /**
     * Any destroyed activity releases the SnapKit manager's preference wrapper and drops
     * serviceCache. When serviceCache is already null, the safe calls skip the release and only
     * the null assignment runs.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val snapKitManager = SnapKitInitializer.serviceCache?.createManager()
        snapKitManager?.preferenceWrapper?.release()
        SnapKitInitializer.serviceCache = null
    }

    override fun onActivityPaused(activity: Activity) {
        // Decremented before the zero check below, so pausing the last resumed activity is what
        // schedules the background check.
        resumedActivityCount--
        val buildTypeComponent = ComponentGlobals.instance
        val experienceComponent = buildTypeComponent.evChargingFactoryOverride
        MobileCore.e()

        if (resumedActivityCount == 0) {
            // The check runs a moment later; only if no activity has resumed by then does the app
            // count as backgrounded. (The first commit's decompiled form kept this body in the
            // minified runnable androidx.profileinstaller.f_2, kind 24, which can't compile.)
            Handler().postDelayed({
                // Checked again because switching activities pauses one activity and then resumes
                // the next. For example, A pauses (count 1 to 0), B resumes within 250 ms (0 to
                // 1), and the posted check sees 1 and does nothing.
                if (resumedActivityCount == 0) {
                    // Setting foregroundFlag to true marks the app as backgrounded. The next
                    // onActivityResumed reads it to report foregrounding, and debugEnabled changes
                    // together with it.
                    foregroundFlag = true
                    AppState.debugEnabled = true
                    AppComponentFactory.lifeCycleEvents.onAppBackgrounded()
                }
            }, 250L)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Set again on every resume, as well as in onCreate.
        AppState.appContext = this

        val buildTypeComponent = ComponentGlobals.instance
        val experienceComponent = buildTypeComponent.evChargingFactoryOverride
        MobileCore.h(this)
        MobileCore.f(null)

        // foregroundFlag is null at process start and true after a confirmed background, and both
        // count as arriving in the foreground. Sequence: start (null) reports foreground and sets
        // false, pause plus 250 ms sets true, and the next resume reports foreground again.
        if (foregroundFlag == null || foregroundFlag == true) {
            val appComponent = app.di.AppComponentFactory.instance
            appComponent.lifeCycleEvents.onAppForegrounded()
            val appConfig = appComponent.appConfiguration()
            appConfig.shouldBlockApp()
        }

        // Same recording as in onActivityCreated, so currentActivity follows the resumed activity
        // even when no activity was created.
        if (activity is BaseActivity) {
            currentActivity = WeakReference(activity)

            AppState.currentActivity = WeakReference(activity)

            if (activity is BrandedLaunchActivity) {
                AppState.appMode = LaunchActivityType.brandedLaunchActivity
            } else {
                AppState.appMode = LaunchActivityType.otherActivity
            }
        }

        if (firstResume) {
            firstResume = false
        }

        // Tested before the increment. During normal navigation the outgoing activity pauses
        // before the incoming one resumes, so this also runs on ordinary activity switches, not
        // only on the first resume or a return from the background.
        if (resumedActivityCount == 0) {
            val appComponent = app.di.AppComponentFactory.instance
            appComponent.userStore.invalidate()

            appComponent.quateVik.checkForOngoingOrUpcomingCampaign()
        }

        // Incremented last, so the zero test above sees the count as it was before this activity
        // resumed.
        resumedActivityCount++

        foregroundFlag = false
        AppState.debugEnabled = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // Because stop comes after the next activity has started, zero here means no activity is
        // visible. That is when the quateVik timer is invalidated.
        startedActivityCount--
        if (startedActivityCount == 0) {
            val component = app.di.AppComponentFactory.instance.quateVik
            component.invalidateTimer()
        }
    }

    /**
     * The developer test settings (parking-area accuracy); nothing in the app turns them on.
     */
    val testSettings = TestSettings()

    companion object {
        // Assigned in onCreate. Reading it before then throws
        // UninitializedPropertyAccessException.
        lateinit var context: Context
            private set
        // @Volatile makes a write to foregroundFlag visible to any thread that reads it
        // afterwards.
        @Volatile
        var foregroundFlag: Boolean? = null
        // Holds the activity weakly so a finished activity can still be garbage-collected. get()
        // can therefore return null.
        @JvmField
        var currentActivity: WeakReference<BaseActivity?> = WeakReference(null)
    }

    override fun onCreate() {
        super.onCreate()
        // Deletes cached map data files once
        try {
            // This preferences file only holds a marker. Once it contains "fixed", the deletions
            // below are skipped on later launches.
            val prefKey = "google_bug_154855417"
            val prefs: SharedPreferences = getSharedPreferences(
                prefKey,
                Context.MODE_PRIVATE
            )
            // File.delete() returns false instead of throwing when a file is missing, and the
            // marker is written either way. Any exception is swallowed so startup goes on.
            if (!prefs.contains("fixed")) {
                val filesDir = this.filesDir
                val location = File(filesDir, "ZoomTables.data")
                val accuracystats = File(filesDir, "SavedClientParameters.data.cs")
                val parameters = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data." + baseContext.packageName
                )
                val parameters2 = File(
                    filesDir,
                    "DATA_ServerControlledParametersManager.data.v1." + baseContext.packageName
                )
                location.delete()
                accuracystats.delete()
                parameters.delete()
                parameters2.delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
        }

        // Build settings are assigned as fixed values on every start, before anything reads them.
        BuildConfig.BuildSettings.BUILD_TYPE = "release"
        BuildConfig.BuildSettings.FLAVOR = "business"
        BuildConfig.BuildSettings.versionName = "5.0.4"
        BuildConfig.BuildSettings.versionCode = 9580
        BuildConfig.BuildSettings.APPLICATION_ID = "dk.ok.android.findtank.business"

        AppState.appContext = this

        // On a device FirebaseInitProvider has started the default Firebase app before onCreate, and
        // this returns it; a host that starts no content providers gets it here.
        FirebaseApp.initializeApp(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The user id is kept in its own preferences file. If it is missing or empty, a random
        // UUID is generated, saved with apply() and used, so the same id is sent on every later
        // launch until the app data is cleared.
        var userId = getSharedPreferences(
            "CrashlyticsUserIdPrefsKey",
            Context.MODE_PRIVATE
        ).getString("CrashlyticsUserIdPrefsKey", "").orEmpty()

        if (userId.isEmpty()) {
            userId = UUID.randomUUID().toString().also {
                getSharedPreferences("CrashlyticsUserIdPrefsKey", Context.MODE_PRIVATE)
                    .edit()
                    .putString("CrashlyticsUserIdPrefsKey", it)
                    .apply()
            }
        }

        // Crashlytics stores the id trimmed to at most 1024 characters.
        crashlytics.setUserId(userId)

        // The buffer becomes the app logger before the crash handler is installed.
        val logEntryBuffer = LogEntryBuffer.instance
        AppState.appLogger = logEntryBuffer
        // The handler is installed inside the Runnable given to logEntryBuffer.async, so when it
        // takes effect depends on that buffer and not on this line.
        synchronized(logEntryBuffer) {
            // InitAction.INIT's body: the current default handler is wrapped, so a crash flushes the
            // log entries before it is passed on.
            logEntryBuffer.async(Runnable {
                Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(Thread.getDefaultUncaughtExceptionHandler()))
            })
        }
        // Marked initialized only after the logger and the crash handler have been handed over.
        AppState.initialized = true

        // Registered before any activity exists, so onActivityCreated and the other callbacks see
        // the first activity too.
        registerActivityLifecycleCallbacks(this)

        // ComponentKit receives its main-thread executor here, before any component below is
        // created.
        ComponentKit.setMainExecutor(MainThreadExecutor())

        // Sets the companion's context, which makes the lateinit property safe to read from here
        // on.
        context = this
        ComponentGlobals.app = this
        androidx.databinding.DataBindingUtil.setDefaultComponent(app.databinding.AppDataBindingComponent())
        BuildConfig.appName = getString(R.string.google_places_api_key)
        BuildConfig.appLabel = getString(R.string.google_direction_api_key)
        getString(R.string.google_maps_api_key)
        getString(dk.brarono.cryptokid.R.string.app_name)

        // Registers the logging tree
        Timber.plant(InfoPageLogger())
        var packageName = getPackageName()
        if (TextUtils.isEmpty(packageName)) {
            packageName = getPackageName()
        }
        // The file name follows Android's default preferences naming, packageName plus
        // "_preferences". It must be set before onActivityCreated reads the forced parking refresh
        // flag through PreferenceStore.
        PreferenceStore.sharedPreferences = this.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
        Branch.getAutoInstance(this)
        val buildTypeComponent = ComponentGlobals.instance
        // The first value of buildTypeConfig. onActivityCreated sets it again when the app leaves
        // the launcher, and getInterceptors below reads it, so this assignment must come first.
        AppState.buildTypeConfig = buildTypeComponent.evChargingFactory
        val debugMessage = "[firestore] env: " +
            buildTypeComponent.environment() +
            ", firebaseapp: " +
            buildTypeComponent.environment().options.applicationId
        Timber.d(debugMessage)
        val buildTypeConfig = buildTypeComponent.environment()
        // Staging and push-notification environments reuse the default FirebaseApp. Every other
        // environment starts a second app named "secondary" from that environment's options.
        // initializeApp throws IllegalStateException if that name already exists, and onCreate
        // runs once per process.
        val crashReporter = if (buildTypeConfig is StagingBuildTypeComponent || buildTypeConfig is PushNotificationServiceConfig) {
            FirebaseApp.getInstance()
        } else {
            val options = buildTypeConfig.options
            // FirebaseOptions.Builder.build() checks that the application id and API key are set.
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId(options.applicationId)
                    .setApiKey(options.apiKey)
                    .setProjectId(options.projectId)
                    .build(),
                "secondary"
            )
        }

        // Either Firebase app chosen above becomes AppState.crashReporter.
        AppState.crashReporter = crashReporter
        // The analytics platforms every sendEvent/sendAction reaches.
        PaymentComponent.setup(listOf(AnalyticsTracker(), DiagnosticsAnalyticsTracker()))

        // The lines below fill AppComponentFactory's static slots. A slot has to be set before the
        // line that reads it, such as sirCharlesInterceptor before ServiceFactory and
        // hmacGenerator before setHMACGenerator.
        val productionAppComponentFactory = app.di.AppComponentFactory.instance

        val loginNavigationStepItemsCreatorCreator = LoginNavigationStepItemsCreatorCreator()
        val creditAgreementState = CreditAgreementStateGetter(productionAppComponentFactory)
        val megaStationsRecalculationTrigger = AppMegaStationsRecalculationTriggerComponent()
        val productLocationStatusGetter = ProductLocationStatusGetter(productionAppComponentFactory)
        val appDeprecationPresenterCreator = app.di.AppComponentFactory.campaignComponent.value
        val componentFactory = productionAppComponentFactory.componentFactory

        AppComponentFactory.megaStationsRecalculationTrigger = megaStationsRecalculationTrigger
        AppComponentFactory.loginNavigationStepItemsCreatorCreator = loginNavigationStepItemsCreatorCreator
        AppComponentFactory.creditAgreementState = creditAgreementState
        AppComponentFactory.userComponentCreator = productionAppComponentFactory
        AppComponentFactory.paymentDelegate = appDeprecationPresenterCreator

        AppComponentFactory.sirCharlesInterceptor = SirCharlesInterceptor(null)

        // The same interceptor list goes into componentFactory and into the ServiceFactory built
        // next.
        val interceptors = AppState.buildTypeConfig.getInterceptors()
        componentFactory.addInterceptors(interceptors)
        AppComponentFactory.serviceFactory = ServiceFactory(
            componentFactory.serviceConfiguration,
            componentFactory.storage,
            componentFactory.appIdentityProvider,
            interceptors,
            AppComponentFactory.sirCharlesInterceptor,
            AppComponentFactory.requestEmulatorComponent
        )

        // build()!! throws NullPointerException if the builder returns null, which stops onCreate
        // at this point.
        val modelFeatureBuilder = ModelFeatureBuilder(ModelFeatureBuilder.Config(componentFactory.storage))
        AppComponentFactory.modelFeatureBuilder = modelFeatureBuilder
        AppComponentFactory.modelFeature = modelFeatureBuilder.build()!!

        AppComponentFactory.requestEmulatorComponent =
            RequestEmulatorComponent(componentFactory.emulatorStorage, EmulatedResponseStore())

        // Signs requests with the component factory's key provider, the app identity and the
        // signingKeyStore value. It is then handed to the API client.
        AppComponentFactory.hmacGenerator = HMACGeneratorComponent(
            componentFactory.hmacKeyProvider,
            componentFactory.appIdentityProvider,
            AppComponentFactory.signingKeyStore.value
        )
        componentFactory.apiClient.setHMACGenerator(AppComponentFactory.hmacGenerator)

        // Reads the current app model feature as a PaymentMethodState2. A different type throws
        // ClassCastException during startup.
        componentFactory.quateVik.setFeature(
            (componentFactory.appModelFeature.current as PaymentMethodState2).coop.current.quateVik
        )

        // Built from the same storage as modelFeatureBuilder, plus the registered payment method
        // types and the app configuration module.
        val paymentModelFeatureBuilder = PaymentModelFeatureBuilder(
            PaymentModelFeatureBuilder.Config(componentFactory.storage, componentFactory.registeredPaymentMethodTypes, AppComponentFactory.appConfigurationModule)
        )
        AppComponentFactory.paymentModelFeatureBuilder = paymentModelFeatureBuilder
        AppComponentFactory.paymentModelFeature = paymentModelFeatureBuilder.build()!!

        // The cast throws ClassCastException if the getter returns a different type.
        AppComponentFactory.productLocationStatus = productLocationStatusGetter.get() as ProductLocationStatusComponentInterface

        RegisteredPaymentMethodTypeObservingComponent(componentFactory.registeredPaymentMethods, AppComponentFactory.modelFeatureBuilder)

        val registeredPaymentMethodComponent = AppComponentFactory.tariffCache as MobilePayComponentInterface

        val appMigrationComponent = AppComponentFactory.searchCache as AppStoreReviewComponentProtocol
        // Starts the wash observation during startup, so it does not wait for any activity.
        appMigrationComponent.startObserveWash()

        val observer = app.di.AppComponentFactory.shapeComponent.value as GarnoLorAddedOrRemovedObserverProtocol
        productionAppComponentFactory.pushToken

        val demoMode = productionAppComponentFactory.appDemoComponent
        // Demo-mode values are delivered through a ConsumerDispatcher that holds this application.
        demoMode.isDemoModeEnabled().onMainValue(ConsumerDispatcher(this))
        // The push token is fetched last, after every AppComponentFactory slot above has been set.
        productionAppComponentFactory.pushToken.fetchToken()
    }
}
