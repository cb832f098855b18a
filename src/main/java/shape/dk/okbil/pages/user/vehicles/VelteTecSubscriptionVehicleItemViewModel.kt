/*
 * Row for one subscription in the vehicles list. Pressing info builds a detail view model for that
 * subscription and presents it in a DaldaTra dialog with the VelteTec details category.
 */
package shape.dk.okbil.pages.user.vehicles

import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class VelteTecSubscriptionVehicleItemViewModel(
    val velteTecSubscription: VelteTecSubscription
) {

    fun pressedOnInfo() {

        // The row's subscription is passed unchanged, so its type must be usable as
        // SharedVelteTecSubscriptionInfo.
        val detailViewModel = VelteTecSubscriptionDetailViewModel(velteTecSubscription)

        val viewModel: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.VelteTecDetails)
        // wrapHeight is set before presenting so the dialog takes it from the start.
        viewModel.wrapHeight.set(true)
        DaldaTraCreator(viewModel)
            .createNavigationControllerAndPresent(detailViewModel, true)

    }

}
