/*
 * Holds build values that are assigned at runtime; reading any lateinit field before it is
 * assigned throws.
 */
package app.bootstrap

object BuildConfig {
    lateinit var appName: String
    lateinit var appLabel: String

    object BuildSettings {
        /**
         * Worked out on each read, so it follows any later change to FLAVOR.
         */
        val isConsumer: Boolean
            get() = FLAVOR == "consumer"

        val isRelease: Boolean
            get() = BUILD_TYPE == "release"

        lateinit var brand: String
        lateinit var versionName: String
        lateinit var APPLICATION_ID: String
        var versionCode: Int = 0
        lateinit var FLAVOR: String
        lateinit var BUILD_TYPE: String
    }
}
