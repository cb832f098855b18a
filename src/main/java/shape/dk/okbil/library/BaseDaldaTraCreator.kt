/*
 * Builds and presents a DaldaTraDialog for a navigation view model, or reuses the navigation
 * controller of a dialog already open in the card service. createNavigationControllerAndPresent is
 * the entry point. It settles on a view model, creating one for the category when none was given,
 * and tries to reuse an open controller for some categories. Otherwise it wires a new dialog to
 * the current activity, or, when no usable activity exists, stores a callback in the session cache
 * that does so later. Subclasses decide how the built dialog is shown through displayDialog.
 */
package shape.dk.okbil.library

import app.bootstrap.AppState
import app.dialog.DaldaTraDialog
import app.dialog.KeyboardHider
import app.dialog.NavigationController
import app.dialog.NavigationControllerCreator
import app.dialog.NavigationElement
import navigation.DialogCategory
import app.ui.clicks.Dismissible
import app.ui2.ActivityInitializer
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import app.util.date.ObserverKey
import services.ServiceLocator
import shape.dk.okbil.pages.AnyNavigationViewModel
import java.lang.ref.WeakReference

abstract class BaseDaldaTraCreator(
    var daldaTraViewModel: DaldaTraViewModel?,
    private val identifier: DialogCategory? = DialogCategory.Undefined,
    private val dissmissOnTouchOutside: Boolean
) : NavigationControllerCreator, Dismissible {

    /**
     * Key under which the deferred presentation callback is stored in the session cache; it is set
     * only when no usable activity was available.
     */
    private var observerKey: ObserverKey? = null

    constructor(daldaTraViewModel: DaldaTraViewModel?) : this(
        daldaTraViewModel,
        DialogCategory.Undefined,
        true
    )

    /**
     * Configures a new dialog around the view model and activity but does not show it, so callers
     * follow with displayDialog. The activity is held weakly, the view model observes the dialog's
     * lifecycle, and it receives a KeyboardHider that weakly references the dialog.
     */
    private fun createDialog(
        viewModel: DaldaTraViewModel,
        activity: BaseActivity,
        viewController: NavigationElement?,
        isDraggable: Boolean,
        dismissOnTouchOutside: Boolean
    )  {
        Logger2.debug("[DaldaTraDialog] createDialog $viewModel $isDraggable")
        val cardService = ServiceLocator.getCardService()
        val popoverDialog = DaldaTraDialog()
        Logger2.error("[DaldaTraDialog] Non Zero Constructor")
        popoverDialog.viewModel = viewModel
        popoverDialog.observerRegistry = cardService
        popoverDialog.draggableOverride = isDraggable
        popoverDialog.pendingShow = dismissOnTouchOutside
        popoverDialog.hostActivity = WeakReference(activity)
        popoverDialog.lifecycle.addObserver(viewModel)

        popoverDialog.retainInstance = true
        Logger2.error("[DaldaTraDialog] " + popoverDialog + " isCardVisible addListener")
        // DaldaTraCreator.displayDialog sets isCardVisible to true, so this listener has to be
        // registered before displayDialog runs.
        popoverDialog.viewModel?.isCardVisible?.addOnPropertyChangedCallback(popoverDialog.visibilityListener)

        val keyboardHider = KeyboardHider()
        keyboardHider.dialogRef = WeakReference(popoverDialog)
        viewModel.hideSoftKeyboardForDaldaTraDialog = keyboardHider
        if (viewController != null) {
            viewModel.push(viewController, true)
        }

    }

    /**
     * Serves as the deferred callback. It does nothing for a null activity; otherwise it creates
     * and displays the dialog with this creator's outside-touch setting.
     */
    fun presentDialogIfActivity(
        model: DaldaTraViewModel,
        viewController: NavigationElement?,
        isDraggable: Boolean,
        activity: BaseActivity?
    ) {
        if (activity != null) {
            createDialog(model, activity, viewController, isDraggable, dissmissOnTouchOutside)
            displayDialog()
        }
    }

    private fun dismissDaldaTra() {
        daldaTraViewModel?.dismiss()
    }

    abstract fun displayDialog()

    private fun applyInputMode(inputMode: Int) {
        daldaTraViewModel?.inputMode = inputMode
    }

    /**
     * Returns the controller of the first open card-service dialog whose identifier matches the
     * category, or null when none matches.
     */
    private fun findNavigation(id: DialogCategory): NavigationController? {
        val sheet = ServiceLocator.getCardService().dialogs.firstOrNull {
            it.identifier.id == id
        }
        return sheet?.navController
    }

    override fun createNavigationControllerAndPresent(
        viewController: NavigationElement?,
        isDraggable: Boolean
    ): NavigationController {
        // Falls back to a new AnyNavigationViewModel for the category, using Undefined when the
        // category is null. The model is stored so that dismiss and setInputMode later act on it.
        val daldaTraViewModel: DaldaTraViewModel = daldaTraViewModel
            ?: AnyNavigationViewModel(identifier ?: DialogCategory.Undefined)
        this.daldaTraViewModel = daldaTraViewModel

        // Undefined, Message, ParkingPopover and EditVehicle always get a new dialog. Other
        // categories first look for an open controller and return early when one is found, in
        // which case no dialog is created.
        when (daldaTraViewModel.id) {
            DialogCategory.Undefined -> {}
            DialogCategory.Message -> {}
            DialogCategory.MultipleStations,
            DialogCategory.MultipleChargingStations -> {
                // Prefer the navigation of an open station, EV charging or parking popover
                val sheets = ServiceLocator.getCardService().dialogs.filter { sheet ->
                    listOf(
                        DialogCategory.StationPopover,
                        DialogCategory.EvChargingPopover,
                        DialogCategory.ParkingPopover
                    ).any { it == sheet.identifier.id }
                }
                // For example, a MultipleStations request while a parking popover is open returns
                // the popover's controller. Only the first matching sheet is checked; if it has no
                // controller, the lookup falls through to a dialog of the request's own category.
                if (sheets.isNotEmpty()) {
                    val sheetNavController: NavigationController? = sheets.firstOrNull()?.navController
                    if (sheetNavController != null) {
                        return sheetNavController
                    }
                }
                val categoryNavController: NavigationController? =
                    findNavigation(daldaTraViewModel.id)
                if (categoryNavController != null) {
                    return categoryNavController
                }
            }
            DialogCategory.ParkingPopover -> {}
            DialogCategory.EditVehicle -> {}
            else -> {
                val categoryNavController: NavigationController? =
                    findNavigation(daldaTraViewModel.id)
                if (categoryNavController != null) {
                    return categoryNavController
                }
            }
        }
        Logger2.error("[DaldaTraDialog] createNavigationControllerAndPresent ${this.daldaTraViewModel}")
        val activity: BaseActivity? = AppState.currentActivity.get()

        // A BrandedLaunchActivity is handled like a missing activity, so presentation is deferred.
        if (activity != null && activity !is BrandedLaunchActivity) {
            createDialog(
                daldaTraViewModel,
                activity,
                viewController,
                isDraggable,
                dissmissOnTouchOutside
            )
            displayDialog()
        } else {
            // Present the dialog once a suitable activity is available
            val key = ObserverKey()
            observerKey = key
            // The callback captures the resolved view model, so a dialog created later uses the
            // same model that is returned now.
            AppState.sessionCache[key] = ActivityInitializer { nextActivity: BaseActivity? ->
                presentDialogIfActivity(daldaTraViewModel, viewController, isDraggable, nextActivity)
            }
        }

        // The view model itself is returned as the navigation controller, even when presentation
        // is still deferred.
        return daldaTraViewModel
    }

    /**
     * Posts the dismissal to the main executor. It does nothing if no view model is set when the
     * task runs.
     */
    override fun dismiss() {
        ComponentKit.getMainExecutor().execute {
            dismissDaldaTra()
        }
    }

    /**
     * The change is posted to the main executor and has no effect if no view model is set when the
     * task runs.
     */
    fun setInputMode(inputMode: Int) {
        ComponentKit.getMainExecutor().execute {
            applyInputMode(inputMode)
        }
    }
}
