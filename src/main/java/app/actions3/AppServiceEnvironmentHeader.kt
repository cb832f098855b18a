/*
 * Fills a header cell with the fixed label for the service environment.
 */
package app.actions3

import brinetor.Th

object AppServiceEnvironmentHeader : Function1<Th, Unit> {
    override fun invoke(th: Th) {
        th.addText("App Service environment")
    }
}
