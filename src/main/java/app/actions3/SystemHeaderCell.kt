/*
 * Fills a header cell with the fixed label System; AndroidVersionRow uses it.
 */
package app.actions3

import brinetor.Th

val SystemHeaderCell = fun Th.() {
    +"System"
}
