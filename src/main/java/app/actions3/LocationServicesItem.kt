/*
 * Makes a list item that links to #location-services, with the label from LocationServicesAnchor.
 */
package app.actions3

import brinetor.Li

val LocationServicesItem = fun Li.() {
    a(LocationServicesAnchor)
        .attr("href", "#location-services")
}
