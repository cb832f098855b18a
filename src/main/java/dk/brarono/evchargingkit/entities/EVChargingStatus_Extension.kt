/*
 * Turns a connector status into what the UI shows: a localized label read through the app context,
 * and a drawable resource id for a small icon. Both functions use an exhaustive when over the
 * sealed type, so adding a ConnectorStatus subtype stops compiling until each mapping handles it.
 */
package dk.brarono.evchargingkit.entities

import app.bootstrap.AppState
import dk.brarono.evchargingkit.R

/**
 * Reads AppState.appContext on every call, so it must be set before any label is requested;
 * reinsertPlug shares the available label.
 */
fun EVChargingStatus.ConnectorStatus.displayName(): String {
    return when (this) {
        is EVChargingStatus.ConnectorStatus.available,
        is EVChargingStatus.ConnectorStatus.reinsertPlug -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_AVAILABLE)
        is EVChargingStatus.ConnectorStatus.preparing -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_PREPARING)
        is EVChargingStatus.ConnectorStatus.reserved -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_RESERVED)
        is EVChargingStatus.ConnectorStatus.charging -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_CHARGING)
        is EVChargingStatus.ConnectorStatus.finishing -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_FINISHING)
        is EVChargingStatus.ConnectorStatus.unavailable -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_UNAVAILABLE)
        is EVChargingStatus.ConnectorStatus.unknown -> AppState.appContext.getString(R.string.EV_CONNECTOR_STATUS_UNKNOWN)
    }
}

/**
 * Several states share an icon: preparing and reinsertPlug use the available icon, reserved,
 * charging, unavailable and unknown all use the reserve icon, and only finishing gets the change
 * icon.
 */
fun EVChargingStatus.ConnectorStatus.smallImage(): Int {
    return when (this) {
        is EVChargingStatus.ConnectorStatus.preparing,
        is EVChargingStatus.ConnectorStatus.available,
        is EVChargingStatus.ConnectorStatus.reinsertPlug -> R.drawable.charge_status_available
        is EVChargingStatus.ConnectorStatus.reserved -> R.drawable.charge_status_reserve
        is EVChargingStatus.ConnectorStatus.charging ->  R.drawable.charge_status_reserve
        is EVChargingStatus.ConnectorStatus.finishing -> R.drawable.charge_status_change
        is EVChargingStatus.ConnectorStatus.unavailable ->  R.drawable.charge_status_reserve
        is EVChargingStatus.ConnectorStatus.unknown -> R.drawable.charge_status_reserve
    }
}
