/*
 * Declares a single undefined error case for charging progress status, raised as a
 * HandleableException.
 */
package torsaria.flowcomponents.ev.progress.status

import dk.brarono.handleable.exception.HandleableException

/**
 * Error enum for FlowComponent
 */
sealed class EVChargingProgressStatusError : HandleableException() {
    class undefined : EVChargingProgressStatusError()
}
