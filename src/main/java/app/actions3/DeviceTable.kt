/*
 * Builds a device table whose only child is the body that DeviceRowsTbody builds.
 */
package app.actions3

import brinetor.Table

val DeviceTable = fun Table.() {
    tbody(DeviceRowsTbody)
}
