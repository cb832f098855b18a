/*
 * Fixed app configuration with no runtime inputs: every boolean flag is false except
 * isAnalyticsEnabled, and the service configs, interceptor list and settings value are created
 * once, when the object is first used.
 */
package evcharging

import dk.brarono.sharedapplication.ParkingStatus
import firebaseconfig.AppConfig
import firebaseconfig.ProductionServiceConfig
import firebaseconfig.PushNotificationServiceConfig
import firebaseconfig.ServiceConfig
import okhttp3.Interceptor

object EVChargingConfig : AppConfig {
    /**
     * Empty, and getInterceptors hands out this same mutable list, so anything one caller adds is
     * seen by every later caller.
     */
    private val interceptors = ArrayList<Interceptor>()
    private val chargingEnabled: Boolean = true

    private val featureRequests: ServiceConfig = ProductionServiceConfig()
    private val receiptRequests: ServiceConfig = PushNotificationServiceConfig()

    private val sharedAppState: ParkingStatus = ParkingStatus.None

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun isLoggingEnabled(): Boolean {
        return false
    }

    override fun isCrashReportingEnabled(): Boolean {
        return false
    }

    override fun isMockMode(): Boolean {
        return false
    }

    override fun isOfflineModeEnabled(): Boolean {
        return false
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun getFirebaseSettings() = sharedAppState

    override fun getInterceptors() = interceptors

    override fun isDeveloperMode() = false

    /**
     * The only flag that returns true, through chargingEnabled.
     */
    override fun isAnalyticsEnabled() = chargingEnabled

    override fun getProductionConfig() = featureRequests

    override fun getTestConfig() = receiptRequests
}
