package app.actions3

import brinetor.Li

/**
 * Makes a list item that links to #ev-charging, with the label from EVChargingAnchor.
 */
val EVChargingItem = fun Li.() {
    a(EVChargingAnchor)
        .attr("href", "#ev-charging")
}
