/*
 * Shows and hides a forced, full-screen dialog for an AppDeprecationScreen and remembers which
 * screen is shown. Both present and dismiss post their work to the main executor, so the stored
 * screen and creator change only inside those tasks, in the order they were posted.
 * currentlyPresentedAppDeprecation reads the field directly, so it does not yet reflect a present
 * or dismiss that is still queued.
 */
package shape.dk.okbil.pages.other.app_deprecation

import deprecation.AppDeprecationPresenterContract
import deprecation.AppDeprecationScreen
import navigation.DialogCategory
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class AppDeprecationPresenter : AppDeprecationPresenterContract {
    /**
     * Holds the creator from the most recent present; dismiss acts only on this one. It is null
     * before the first present.
     */
    var dialogDaldaTraCreator: DialogDaldaTraCreator? = null

    /**
     * The screen last passed to present; dismiss sets it back to null.
     */
    var currentAppDeprecation: AppDeprecationScreen? = null

    override fun currentlyPresentedAppDeprecation(): AppDeprecationScreen? {
        return currentAppDeprecation
    }

    override fun dismiss() {//TODO: should I only call it if the request is the same one I dismiss?
        ComponentKit.getMainExecutor().execute {
            dialogDaldaTraCreator?.dismiss()
            currentAppDeprecation = null
        }
    }

    override fun present(appDeprecation: AppDeprecationScreen) {
        ComponentKit.getMainExecutor().execute {
            currentAppDeprecation = appDeprecation

            // Always create a new overlay
            val isBottomSheet = false
            // The model is marked full screen before it is handed to the new creator.
            val dialogDaldaTraModel: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.AppDeprecation)
            dialogDaldaTraModel.isFullScreen.set(true)

            this.dialogDaldaTraCreator = DialogDaldaTraCreator(
                DialogPriority.forced,
                dialogDaldaTraModel,
                DialogCategory.AppDeprecation,
                isBottomSheet)
            // The card view model is built from the same screen that was just stored in
            // currentAppDeprecation.
            this.dialogDaldaTraCreator?.createNavigationControllerAndPresent(AppDeprecationViewModel(appDeprecation), false)
        }
    }
}
