/*
 * Fills a header cell with the fixed label App Display Name.
 */
package app.actions3

import brinetor.Th

val AppDisplayNameCell = fun Th.() {
    +"App Display Name"
}
