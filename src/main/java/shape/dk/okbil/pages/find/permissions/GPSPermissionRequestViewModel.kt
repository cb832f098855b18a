/*
 * Supplies a GPS permission dialog with its icon, title, description and two buttons. Declining
 * records on the map state delegate that GPS was asked once. Enabling opens the system location
 * settings and then declines the same way. Both paths, and addGPSPermissionRequest, pass the
 * current map motion mode back through setMapModeDelegate when a motion state exists.
 */
package shape.dk.okbil.pages.find.permissions

import android.content.Intent
import android.provider.Settings
import dk.brarono.okarrivalkit.R
import app.dialog.MessageDialog
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.MapViewModel

class GPSPermissionRequestViewModel(
    private val mapStateDelegate: MapStateDelegateProtocol,
    val setMapModeDelegate: (MapViewModel.MapMotionState.MapMode) -> Unit
) : PermissionViewModelInterface, GPSRequestInterface {
    override var useDrawablePadding: Boolean = false
    override val dialogDrawable = R.drawable.gps_icon
    /**
     * The strings are read once from the application context when the view model is built.
     */
    override val titleString: String =
        CustomApplication.context.getString(R.string.gps_permission_title)
    override val descriptionString: String =
        CustomApplication.context.getString(R.string.gps_permission_text)

    override fun addGPSPermissionRequest() {
        // If there is no motion state, nothing happens.
        mapStateDelegate.mapMotionState.get()?.let { setMapModeDelegate(it.mode) }
    }

    override fun dismiss() {
        mapStateDelegate.hasAskedForGPSOnce = true
        mapStateDelegate.mapMotionState.get()?.let { setMapModeDelegate(it.mode) }
    }

    override val buttonViewModels: List<MessageDialog.ButtonViewModel> = listOf(
        MessageDialog.ButtonViewModel(
            object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    dismiss()
                }
            },
            CustomApplication.context.getString(R.string.no_thanks),
            true
        ),
        MessageDialog.ButtonViewModel(
            object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    openSettingsForGPS()
                    // This runs after startActivity, so hasAskedForGPSOnce is set even if the
                    // settings screen could not open.
                    dismiss()
                }
            },
            CustomApplication.context.getString(R.string.enable_location),
            false,
            true
        )
    )

    private fun openSettingsForGPS() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS

        // If no current activity is held, no settings screen opens and no error is raised.
        CustomApplication.currentActivity.get()?.startActivity(intent)
    }
}
