/*
 * Builds a row that pairs a System header cell with the Android version cell.
 */
package app.actions3

import brinetor.Tr

val AndroidVersionRow = fun Tr.() {
    th(SystemHeaderCell)
    td(AndroidVersionCell)
}
