/*
 * Puts the application's label into a table cell. The label is loaded through the package manager
 * of the shared app context.
 */
package app.actions3

import app.bootstrap.AppState
import brinetor.Td

object AppNameCell : Function1<Td, Unit> {
    override fun invoke(td: Td) {
        val text =
            AppState.appContext.applicationInfo.loadLabel(AppState.appContext.packageManager)
                .toString()
        td.addText(text)
    }
}
