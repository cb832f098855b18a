/*
 * Runs a PayloadHandler on its a_3 payload as a Runnable. The call is skipped when CrashShield
 * reports this instance shielded, and any Throwable goes to CrashShield.reportShieldedCrash
 * instead of escaping run.
 */
package app.tasks2

import app.crashshield.CrashShield
import com.facebook.a_2.a_3

/**
 * A [Runnable] that hands the [payload] to the [delegate], guarded by [CrashShield].
 */
class GuardedRunnable(
        val delegate: PayloadHandler,
        val payload: a_3
): Runnable {

    override fun run() {
        if (CrashShield.isShielded(this)) return
        try {
            // The check is repeated inside the outer try, so a throw from isShielded at this point
            // is reported rather than propagated.
            if (CrashShield.isShielded(this)) return
            try {
                delegate.handle(payload)
            } catch (throwable: Throwable) {
                CrashShield.reportShieldedCrash(throwable, this)
            }

        } catch (throwable: Throwable) {
            CrashShield.reportShieldedCrash(throwable, this)
        }
    }
}
