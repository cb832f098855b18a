/*
 * Gives the one-line text for a charging session status on a connector, looked up from the shared
 * application context's string resources. Each status maps to one string, and some statuses share
 * the same text. The charging branch also reads the charge amount and the connector's AC or DC
 * type.
 */
package app.evcharging.status

import app.bootstrap.SharedApplication
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVPlug
import dk.brarono.okarrivalkit.R

/**
 * Generates user-facing text for [EVChargingStatus.SessionStatus] values.
 */
fun EVChargingStatus.SessionStatus.sessionTitle(connector: EVConnector): String =
    when (this) {
        is EVChargingStatus.SessionStatus.unknown,
        is EVChargingStatus.SessionStatus.initial
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_UNKNOWN_TITLE)

        is EVChargingStatus.SessionStatus.pending
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CABLE_TITLE)

        is EVChargingStatus.SessionStatus.charging -> when (connector.acdc) {
            // While charging, the text shows energy delivered: AC adds elapsed time, DC does not.
            // Without a charge amount, the connector's display number is shown instead.
            EVPlug.ACDC.AC -> {
                val data = chargeAmount
                if (data == null) SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_NO_KWH_SUBTITLE, connector.displayId.toString())
                else SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_KWH_SUBTITLE_AC_INDICATOR, data.prettyAmountDelivered, data.prettyTime)
            }
            EVPlug.ACDC.DC -> {
                val data = chargeAmount
                if (data == null) SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_NO_KWH_SUBTITLE, connector.displayId.toString())
                else SharedApplication.context.getString(R.string.EV_PROGRESS_CHARGING_KWH_SUBTITLE_DC_INDICATOR, data.prettyAmountDelivered)
            }
        }

        is EVChargingStatus.SessionStatus.waitingForCharge
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_FOR_CHARGE_TITLE)

        is EVChargingStatus.SessionStatus.chargingSuspended
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_SLOW_CHARGING_TITLE)

        is EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_WAIT_CABLE_RELEASE_TITLE)

        is EVChargingStatus.SessionStatus.finished, is EVChargingStatus.SessionStatus.error -> {
            // A branch that covers two types gets no smart cast, so the stop reason is read
            // through an explicit check. The cast cannot fail, because only finished or error
            // reach this branch.
            val stopReason = if (this is EVChargingStatus.SessionStatus.finished) this.stopReason else (this as EVChargingStatus.SessionStatus.error).stopReason
            when (stopReason) {
                // A missing, unknown or transactionStopped reason gives the unspecified-reason
                // title; plugInsertTimeout uses the timeout subtitle string.
                null -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_TITLE)
                EVChargingStatus.StopReason.unknown,
                EVChargingStatus.StopReason.transactionStopped -> SharedApplication.context.getString(R.string.EV_PROGRESS_FINISHED_UNSPECIFIED_REASON_TITLE)
                EVChargingStatus.StopReason.plugInsertTimeout -> SharedApplication.context.getString(R.string.EV_PROGRESS_CABLE_INSERT_TIMEOUT_SUBTITLE)
                EVChargingStatus.StopReason.cancelled -> SharedApplication.context.getString(R.string.EV_PROGRESS_CANCELLED_TITLE)
            }
        }

        // unavailable and removeCable are matched by equality, not by type, so each branch matches
        // one specific value.
        EVChargingStatus.SessionStatus.unavailable
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_UNAVAILABLE_TITLE)

        EVChargingStatus.SessionStatus.removeCable
        -> SharedApplication.context.getString(R.string.EV_PROGRESS_REMOVE_CABLE_TITLE)
    }
