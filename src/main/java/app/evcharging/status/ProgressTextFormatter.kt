/*
 * Turns a charging progress state and its connector into localized title and subtitle text, looked
 * up through the shared application context's string resources. Each function switches first on
 * the kind of state and then on its specific value, with no else branch, so a new state value
 * needs a branch in both functions before the code compiles. The connector supplies its display
 * number as a format argument and, while charging, its AC or DC type and rated power.
 */
package app.evcharging.status

import app.bootstrap.SharedApplication
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVPlug
import dk.brarono.okarrivalkit.R
import torsaria.flowcomponents.ev.progress.EVChargingProgressState
import torsaria.flowcomponents.ev.progress.EVChargingProgressState.ChargingDetails
import torsaria.flowcomponents.ev.progress.EVChargingProgressState.CompletedOrFailedState
import torsaria.flowcomponents.ev.progress.EVChargingProgressState.PendingState
import torsaria.flowcomponents.ev.progress.EVChargingProgressState.SuspendedState

/**
 * Generates the user-facing subtitle for a charging progress state.
 */
fun progressSubtitle(state: EVChargingProgressState, connector: EVConnector): String {
    // The display number is formatted once and passed only to the strings that show it; the other
    // strings take no argument.
    val number = connector.displayId.toString()
    return when (state) {
        is PendingState -> when (state) {
            PendingState.waitingForCableInsertion -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CABLE_SUBTITLE)
            PendingState.waitingForCharge -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CHARGE_SUBTITLE)
            PendingState.removeCable -> SharedApplication.context.getString(R.string.EV_PROGRESS_REMOVE_CABLE_SUBTITLE)
        }
        is ChargingDetails -> when (connector.acdc) {
            EVPlug.ACDC.AC -> {
                val data = state.chargeAmount
                // Without a charge amount, the subtitle names the connector by its number;
                // otherwise the formatted power is used, and the connector's rated power takes its
                // place when that value is null.
                if (data == null) SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_NO_KWH_SUBTITLE, number)
                else SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_KW_SUBTITLE_AC, data.prettyAmountKW ?: connector.power, data.prettyTime)
            }
            EVPlug.ACDC.DC -> {
                val data = state.chargeAmount
                // Null handling matches the AC branch, but the DC string takes only the power
                // argument.
                if (data == null) SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_NO_KWH_SUBTITLE, number)
                else SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_KW_SUBTITLE_DC, data.prettyAmountKW ?: connector.power)
            }
        }
        is SuspendedState -> when (state) {
            SuspendedState.slowCharging -> SharedApplication.context.getString(R.string.EV_PROGRESS_SLOW_CHARGING_SUBTITLE)
            SuspendedState.awaitingCableRelease -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_CABLE_RELEASE_SUBTITLE)
        }
        is CompletedOrFailedState -> when (state) {
            // Undefined stop reason, transactionStopped and cancelled share one subtitle carrying
            // the connector number; only their titles differ in progressTitle.
            CompletedOrFailedState.stopReasonUndefined -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_SUBTITLE, number)
            CompletedOrFailedState.fetchingReceipt -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_RECEIPT_SUBTITLE)
            CompletedOrFailedState.cableInsertTimeout -> SharedApplication.context.getString(R.string.EV_PROGRESS_CABLE_INSERT_TIMEOUT_SUBTITLE)
            CompletedOrFailedState.transactionStopped -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_SUBTITLE, number)
            CompletedOrFailedState.cancelled -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_SUBTITLE, number)
        }
    }
}

/**
 * Generates the user-facing title for a charging progress state.
 */
fun progressTitle(state: EVChargingProgressState, connector: EVConnector): String {
    val number = connector.displayId.toString()
    return when (state) {
        is PendingState -> when (state) {
            // Only the two waiting titles take the connector number; the removeCable title takes
            // none.
            PendingState.waitingForCableInsertion -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CABLE_TITLE, number)
            PendingState.waitingForCharge -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CHARGE_TITLE, number)
            PendingState.removeCable -> SharedApplication.context.getString(R.string.EV_PROGRESS_REMOVE_CABLE_TITLE)
        }
        is ChargingDetails -> {
            // Charging titles ignore the connector type and show the energy delivered so far
            // rather than power, or a plain title while the amount is still null.
            val data = state.chargeAmount
            if (data == null) SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_TITLE_NO_KWH)
            else SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_TITLE_KWH, data.prettyAmountDelivered)
        }
        is SuspendedState -> when (state) {
            SuspendedState.slowCharging -> SharedApplication.context.getString(R.string.EV_PROGRESS_SLOW_CHARGING_TITLE)
            SuspendedState.awaitingCableRelease -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_CABLE_RELEASE_TITLE)
        }
        is CompletedOrFailedState -> when (state) {
            CompletedOrFailedState.stopReasonUndefined -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_TITLE)
            CompletedOrFailedState.fetchingReceipt -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_RECEIPT_TITLE)
            CompletedOrFailedState.cableInsertTimeout -> SharedApplication.context.getString(R.string.EV_PROGRESS_CABLE_INSERT_TIMEOUT_TITLE)
            // Each ending gets its own title here, even where the subtitle is shared.
            CompletedOrFailedState.transactionStopped -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_TRANSACTION_STOPPED_TITLE)
            CompletedOrFailedState.cancelled -> SharedApplication.context.getString(R.string.EV_PROGRESS_CANCELLED_TITLE)
        }
    }
}
