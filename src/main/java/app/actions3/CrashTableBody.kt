/*
 * Adds one row, built by CrashIdRow, to the crash table body.
 */
package app.actions3

import brinetor.TBody

object CrashTableBody: (TBody) -> Unit {
    override fun invoke(tbody: TBody) {
        tbody.tr(CrashIdRow)
    }
}
