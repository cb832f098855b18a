/*
 * Builds one row whose header and value come from the service-environment header and cell objects.
 */
package app.actions3

import brinetor.Tr

object AppNameRow : Function1<Tr, Unit> {
    override fun invoke(tr: Tr) {
        tr.th(AppServiceEnvironmentHeader)
        tr.td(AppServiceEnvironmentCell)
    }
}
