/*
 * Writes the name of the build type config's environment into a table cell.
 */
package app.actions3

import app.bootstrap.AppState
import brinetor.Td

object AppServiceEnvironmentCell : Function1<Td, Unit> {
    override fun invoke(td: Td) {
        td.addText(AppState.buildTypeConfig.environment().name)
    }
}
