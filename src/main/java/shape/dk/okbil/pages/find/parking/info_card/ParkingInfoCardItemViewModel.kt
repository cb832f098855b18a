/*
 * Turns one parking info card state into observable fields that a data-bound layout reads, and
 * lets the caller change those same fields afterwards. The constructor's state is applied once, in
 * init, and later calls such as readyPrice, restrictedTimeslot and moving overwrite the fields
 * directly without creating a new state. Parking presses are passed on to the provider callback.
 * Route presses ask routeDelegate for the destination and open it as a maps URL through an
 * ACTION_VIEW intent.
 */
package shape.dk.okbil.pages.find.parking.info_card

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ProhibitedParkingArea
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel

class ParkingInfoCardItemViewModel(
        private val provider: () -> Unit,
        private val state: ParkingInfoCardItemState,
        private val routeDelegate: ParkingInfoCardRouteDelegate
) {

    /**
     * Four cases carry the parking area and two carry nothing, so the moving and outside branches
     * in init cannot set any area labels.
     */
    sealed class ParkingInfoCardItemState {
        // When we don't have fetched the pricing yet
        data class loading(val parkingArea: ParkingAreaProtocol) : ParkingInfoCardItemState()

        // When the area is not supported or prohibited
        data class withoutPrice(val parkingArea: ParkingAreaProtocol) : ParkingInfoCardItemState()

        // Normal state
        data class price(val parkingArea: ParkingAreaProtocol, val priceString: String) : ParkingInfoCardItemState()

        /**
         * The init branch for this case sets the same fields as the price branch.
         */
        data class free(val parkingArea: ParkingAreaProtocol, val priceString: String) : ParkingInfoCardItemState()

        object moving : ParkingInfoCardItemState()

        // Outside the supported areas
        object outside : ParkingInfoCardItemState()
    }

    val parkingAreaNameLabel = ObservableField<String?>()
    val parkingAreaPriceLabel = ObservableField<String?>()
    val parkingAreaIdLabel = ObservableField<String?>()
    val parkingAreaIdLabelTextColor = ObservableField<Int?>()
    var parkingAreaNameAndCodeViewModel: ParkingAreaNameAndCodeViewModel = ParkingAreaNameAndCodeViewModel()
    /**
     * GONE removes the fee text from the layout, while INVISIBLE, used while loading or with a
     * restricted timeslot, keeps its space.
     */
    val parkingFeeTextVisibility = ObservableField(View.GONE)
    val isButtonLoading = ObservableBoolean()
    val isButtonEnabled = ObservableBoolean()
    val isReadyWithoutPrice = ObservableBoolean()
    /**
     * Starts false and becomes true only for withoutPrice, outside or a call to
     * restrictedTimeslot; nothing in this class sets it back to false.
     */
    val showWithoutPriceState = ObservableBoolean(false)
    val showNavigationButton = ObservableBoolean(true)

    init {
        // Each branch sets only some fields, and every field it skips keeps the default from its
        // declaration.
        when (state) {
            is ParkingInfoCardItemState.loading -> {
                parkingAreaNameLabel.set(state.parkingArea.name)
                parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(state.parkingArea)
                // This placeholder stays until a later readyPrice call replaces it with the real
                // price.
                parkingAreaPriceLabel.set("...")
                parkingAreaIdLabel.set(state.parkingArea.providerName)
                parkingAreaIdLabelTextColor.set(state.parkingArea.getAreaColor())

                isReadyWithoutPrice.set(false)
                isButtonEnabled.set(true)
                showNavigationButton.set(true)

                parkingFeeTextVisibility.set(View.INVISIBLE)
            }
            is ParkingInfoCardItemState.withoutPrice -> {
                showWithoutPriceState.set(true)

                // An area of any other ParkingAreaProtocol type matches neither branch, so its
                // price label stays null and the navigation button keeps its default of true.
                when (state.parkingArea) {
                    is ParkingArea -> {
                        parkingAreaPriceLabel.set(CustomApplication.context.getString(R.string.PARKING_AREA_NOT_SUPPORTED))
                        parkingFeeTextVisibility.set(View.GONE)
                        showNavigationButton.set(false)
                    }
                    is ProhibitedParkingArea -> {
                        parkingAreaPriceLabel.set(CustomApplication.context.getString(R.string.PARKING_AREA_PROHIBITED))
                        parkingFeeTextVisibility.set(View.GONE)
                        showNavigationButton.set(false)
                    }
                }

                parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(state.parkingArea)
                parkingAreaNameLabel.set(state.parkingArea.name)

                isReadyWithoutPrice.set(true)
            }
            is ParkingInfoCardItemState.price -> {
                parkingAreaNameLabel.set(state.parkingArea.name)
                parkingAreaPriceLabel.set(state.priceString)
                parkingAreaIdLabel.set(state.parkingArea.providerName)
                parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(state.parkingArea)

                isReadyWithoutPrice.set(false)
                showNavigationButton.set(true)
                isButtonEnabled.set(true)
                parkingFeeTextVisibility.set(View.VISIBLE)
            }
            is ParkingInfoCardItemState.free -> {
                parkingAreaNameLabel.set(state.parkingArea.name)
                parkingAreaPriceLabel.set(state.priceString)
                parkingAreaIdLabel.set(state.parkingArea.providerName)
                parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(state.parkingArea)

                isReadyWithoutPrice.set(false)
                showNavigationButton.set(true)
                isButtonEnabled.set(true)
                parkingFeeTextVisibility.set(View.VISIBLE)
            }
            // Labels are left empty here and only the button, the navigation button and the
            // name-and-code view are switched off.
            ParkingInfoCardItemState.moving -> {
                isButtonEnabled.set(false)
                parkingAreaNameAndCodeViewModel.show.set(false)
                showNavigationButton.set(false)
            }
            ParkingInfoCardItemState.outside -> {
                showNavigationButton.set(false)
                showWithoutPriceState.set(true)
                isReadyWithoutPrice.set(true)
                // The nested view gets an empty id and the outside title and is then hidden, so
                // the card shows that title through parkingAreaNameLabel instead.
                parkingAreaNameAndCodeViewModel.physicalId.set("")
                val name = parkingAreaNameAndCodeViewModel.name
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.PARKING_AREA_NOT_SUPPORTED_OUTSIDE_TITLE, name)
                parkingAreaNameAndCodeViewModel.show.set(false)
                parkingAreaPriceLabel.set(CustomApplication.context.getString(R.string.PARKING_AREA_NOT_SUPPORTED_OUTSIDE_BODY))
                parkingAreaNameLabel.set(CustomApplication.context.getString(R.string.PARKING_AREA_NOT_SUPPORTED_OUTSIDE_TITLE))
                parkingFeeTextVisibility.set(View.GONE)
            }
        }
    }

    /**
     * Only disables the button, unlike the moving state, which also hides the navigation button
     * and the name-and-code view.
     */
    fun moving() {
        isButtonEnabled.set(false)
    }

    fun onParkingPressed() {
        provider.invoke()
    }

    /**
     * The destination name is ignored, and the coordinates go into the daddr parameter, so
     * latitude 55.6 and longitude 12.5 give "...daddr=55.6,12.5".
     */
    fun onPlanRoutePressed(view: View) {
        val (location, _) = routeDelegate.destinationLocationAndName()
        val uri = "http://maps.google.com/maps?daddr=${location.latitude},${location.longitude}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        view.context.startActivity(intent)
    }

    /**
     * Moves a card, usually one built in the loading state, to the priced look. hideFee chooses
     * INVISIBLE instead of VISIBLE for the fee text. showWithoutPriceState is not reset here.
     */
    fun readyPrice(parkingArea: ParkingAreaProtocol, priceString: String, hideFee: Boolean = false) {
        parkingAreaNameLabel.set(parkingArea.name)
        parkingAreaPriceLabel.set(priceString)
        parkingAreaIdLabel.set(parkingArea.providerName)

        parkingAreaNameAndCodeViewModel.updateStateFromParkingArea(parkingArea)

        showNavigationButton.set(true)
        isReadyWithoutPrice.set(false)
        isButtonEnabled.set(true)

        if (hideFee) {
            parkingFeeTextVisibility.set(View.INVISIBLE)
        } else {
            parkingFeeTextVisibility.set(View.VISIBLE)
        }
    }

    /**
     * Shows the message in the price slot and keeps the navigation button. The name and id labels
     * stay as they were.
     */
    fun restrictedTimeslot(message: String) {
        showNavigationButton.set(true)
        showWithoutPriceState.set(true)
        isReadyWithoutPrice.set(true)
        parkingAreaPriceLabel.set(message)
        parkingFeeTextVisibility.set(View.INVISIBLE)
    }
}
