package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adds a line to the log that Crashlytics sends with the next crash report.
 */
class FirebaseCrashlyticsLogger {
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
