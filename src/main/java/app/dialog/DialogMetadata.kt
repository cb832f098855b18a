/*
 * Bundles a shown dialog with its host activity, identifier and navigation controller for
 * registration.
 */
package app.dialog

import android.content.DialogInterface
import dk.brarono.sharedapplication.ui.activities.BaseActivity

data class DialogMetadata(
    val dialog: DialogInterface,
    val host: BaseActivity?,
    val identifier: DialogIdentifier,
    val navController: DaldaTraNavigation?
)
