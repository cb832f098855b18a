/*
 * Defines the only failure, cancellation, that the charging progress component's transaction
 * promise can report.
 */
package torsaria.flowcomponents.ev.progress

import dk.brarono.handleable.exception.HandleableException

/**
 * Error enum for FlowComponent
 */
sealed class EVChargingProgressError : HandleableException() {
    class cancelled : EVChargingProgressError()
}
