package app.globals

import evcharging.EVChargingConfig
import firebaseconfig.AppConfig
import firebaseconfig.ServiceConfig
import shape.dk.okbil.CustomApplication

/**
 * Holds the build-type configuration that the application hands to AppState.buildTypeConfig when
 * it starts and when it leaves the branded launcher. An override, when set, replaces the
 * configuration of the build.
 */
object ComponentGlobals {

    val instance: ComponentGlobals
        get() = this

    /**
     * The running application, set as it starts.
     */
    lateinit var app: CustomApplication

    var evChargingFactoryOverride: AppConfig? = null

    val evChargingFactory: AppConfig
        get() = evChargingFactoryOverride ?: EVChargingConfig

    /**
     * The service configuration of the current build type.
     */
    fun environment(): ServiceConfig = evChargingFactory.environment()
}
