/*
 * Backs one row in a station popover's vehicle list by holding its display values and forwarding
 * taps. A row tap passes the vehicle to didSelectVehicle, while the details action presents the
 * subscription product matching the vehicle in a dialog.
 */
package shape.dk.okbil.pages.find.station.popover.vehicle_selection

import android.view.View
import androidx.annotation.DrawableRes
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

class StationPopoverVehicleItemViewModel(
    private val vehicleInfo: VehicleInfo,
    @DrawableRes val vehicleImage: Int,
    val title: String,
    val subTitle: String?,
    val selected: Boolean,
    val velteTecSubscriptionDescription: String?,
    var didSelectVehicle: (VehicleInfo) -> Unit,
    val velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>? = null
) {
    fun onFreeDetailsClicked() {
        // With no product list, the tap does nothing.
        val products = velteTecSubscriptionProducts ?: return
        // Uses the first product whose registration number equals this vehicle's; without a match,
        // no dialog opens.
        products.firstOrNull { it.vehicleRegistrationNumber == vehicleInfo.registrationNumber() }?.let {
            val velteTecSubscriptionDetailsViewModel = VelteTecSubscriptionDetailViewModel(it)

            val viewModel = AnyNavigationViewModel(DialogCategory.VelteTecDetails).apply {
                wrapHeight.set(true)
            }

            DaldaTraCreator(viewModel).createNavigationControllerAndPresent(
                velteTecSubscriptionDetailsViewModel,
                true
            )


        }
    }

    fun preferredVehiclePressed(v: View) {
        didSelectVehicle(vehicleInfo)
    }

}
