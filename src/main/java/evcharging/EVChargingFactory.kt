/*
 * A single object that builds the EV charging request components and the session status backend,
 * and also answers every AppConfig query. Each create call constructs a new component. The
 * feature, receipt, start and stop components all take the evEndpointWrapper read from
 * AppComponentFactory.instance at call time, so that instance must be available whenever one is
 * requested. The configuration half holds no values of its own and forwards each call to
 * EVChargingConfig.
 */
package evcharging

import app.di.AppComponentFactory
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestProtocol
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestsCreatorProtocol
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackend
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackendCreator
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingReceiptRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.feature_flag.EVChargingFeatureRequestComponent
import dk.brarono.sharedapplication.ParkingStatus
import firebaseconfig.AppConfig
import firebaseconfig.ServiceConfig
import okhttp3.Interceptor
import services.ServiceLocator
import shape.dk.okbil.pages.find.ev_charging.sessions.AppEVChargingSessionStatusBackendComponent
import torsaria.flowcomponents.ev.receipt.EVChargingReceiptRequestComponentCreatorProtocol
import torsaria.flowcomponents.ev.receipt.EVChargingReceiptRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentCreatorProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentCreatorProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol

object EVChargingFactory :
    EVSessionStatusBackendCreator,
    EVChargingReceiptRequestComponentCreatorProtocol,
    EVChargingStopRequestComponentCreatorProtocol,
    EVChargingStartRequestComponentCreatorProtocol,
    EVChargingFeatureRequestsCreatorProtocol,
    AppConfig {

    /**
     * Every AppConfig method below reads from this object, so EVChargingFactory and
     * EVChargingConfig always report the same settings.
     */
    private val config = EVChargingConfig

    /**
     * Built on demand with the shared EV endpoint wrapper; nothing is cached, so each call yields
     * a separate component.
     */
    override fun createEVChargingFeatureRequestComponent(): EVChargingFeatureRequestProtocol = EVChargingFeatureRequestComponent(
        AppComponentFactory.instance.evEndpointWrapper
    )

    override fun createEVChargingReceiptRequestComponent(): EVChargingReceiptRequestComponentProtocol = EVChargingReceiptRequestComponent(
        AppComponentFactory.instance.evEndpointWrapper
    )

    /**
     * The start component alone also needs an API client, requested from AppComponentFactory on
     * each call, and the service returned by ServiceLocator.getWashService; it returns the
     * concrete type rather than a protocol.
     */
    override fun createEVChargingStartRequestComponent(): EVChargingStartRequestComponent {
        val apiClient = AppComponentFactory.instance.createApiClient()
        val evEndpointsWrapper = AppComponentFactory.instance.evEndpointWrapper
        val chargingService = ServiceLocator.getWashService()
        return EVChargingStartRequestComponent(
            apiClient, chargingService, evEndpointsWrapper
        )
    }

    override fun createEVChargingStopRequestComponent(): EVChargingStopRequestComponentProtocol =
        EVChargingStopRequestComponent(AppComponentFactory.instance.evEndpointWrapper)

    override fun isAnalyticsEnabled(): Boolean = config.isAnalyticsEnabled()

    override fun getProductionConfig(): ServiceConfig = config.getProductionConfig()

    override fun getTestConfig(): ServiceConfig = config.getTestConfig()

    override fun isDeveloperMode(): Boolean = config.isDeveloperMode()

    override fun isDebugMode(): Boolean = config.isDebugMode()

    override fun isLoggingEnabled(): Boolean = config.isLoggingEnabled()

    override fun isCrashReportingEnabled(): Boolean = config.isCrashReportingEnabled()

    override fun isMockMode(): Boolean = config.isMockMode()

    override fun isOfflineModeEnabled(): Boolean = config.isOfflineModeEnabled()

    override fun isTrackingEnabled(): Boolean = config.isTrackingEnabled()

    override fun getFirebaseSettings(): ParkingStatus = config.getFirebaseSettings()

    /**
     * Returns EVChargingConfig's own list, so interceptors added through either object are shared.
     */
    override fun getInterceptors(): ArrayList<Interceptor> = config.getInterceptors()

    /**
     * The session backend takes no dependencies and is created fresh on each call.
     */
    override fun createEVSessionStatusBackend(): EVSessionStatusBackend =
        AppEVChargingSessionStatusBackendComponent()
}
