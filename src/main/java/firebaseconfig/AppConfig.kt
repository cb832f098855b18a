package firebaseconfig

import dk.brarono.sharedapplication.ParkingStatus
import okhttp3.Interceptor

/**
 * The build's configuration: its feature switches, the network interceptors and the service
 * environments that production and test builds talk to.
 */
interface AppConfig {
    fun isDebugMode(): Boolean
    fun isLoggingEnabled(): Boolean
    fun isCrashReportingEnabled(): Boolean
    fun isMockMode(): Boolean
    fun isOfflineModeEnabled(): Boolean
    fun isTrackingEnabled(): Boolean
    fun getFirebaseSettings(): ParkingStatus
    fun getInterceptors(): ArrayList<Interceptor>
    fun isDeveloperMode(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun getProductionConfig(): ServiceConfig
    fun getTestConfig(): ServiceConfig

    /**
     * The parking state that a test build forces, read under this name by the parking price.
     */
    val parkingTestState: ParkingStatus
        get() = getFirebaseSettings()

    /**
     * The environment that the app's services are reached at.
     */
    val urlProvider: ServiceConfig
        get() = if (isDebugMode()) getTestConfig() else getProductionConfig()

    /**
     * The environment that push notifications come from.
     */
    val pushUrlProvider: ServiceConfig
        get() = getProductionConfig()

    /**
     * The environment that the app's API requests go to; the same one as urlProvider.
     */
    val apiConfig: ServiceConfig
        get() = urlProvider

    /**
     * The environment the build runs against, read both as a property and as a call.
     */
    val environment: ServiceConfig
        get() = apiConfig

    fun environment(): ServiceConfig = apiConfig

    /**
     * Whether the remote feature flags apply; builds that enable their features report it here.
     */
    fun featureFlagsEnabled(): Boolean = isAnalyticsEnabled()

    /**
     * Developer builds may start a purchase without the location check.
     */
    fun skipLocationAuthorization(): Boolean = isDeveloperMode()

    /**
     * Offline builds recommend payment methods from a fixed list instead of the back end.
     */
    fun isHardcodedRecommend(): Boolean = isOfflineModeEnabled()

    /**
     * Whether the find map offers parking with an area code; every build does unless it says
     * otherwise.
     */
    fun isParkWithAreaCodeEnabled(): Boolean = true
}
