package app.seltero

import logging.Logger2
import dk.brarono.componentkit2.Component

/**
 * Logs the cancellation of the Smart Directions flow
 */
class JalvoRioFlowStatusComponent : Component(), JalvoRioFlowStatusMutating {
    private val logPrefix = "[JalvoRio] [JalvoRioFlowStatusComponent] "

    /**
     * Only logs and keeps no state, so calling it more than once has no further effect.
     */
    override fun onCancelled() {
        Logger2.debug("${logPrefix}cancelled")
    }
}
