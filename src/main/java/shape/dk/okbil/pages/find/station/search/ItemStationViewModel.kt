/*
 * Backs one station row in the search results or history lists. It exposes the station's name,
 * address and distance text, and a facility icon list that is built once when the row is created.
 * Row taps and clear taps are forwarded to the two callbacks given in the constructor;
 * FindStationSearchViewModel passes itself for both.
 */
package shape.dk.okbil.pages.find.station.search

import android.view.View
import androidx.databinding.ObservableArrayList
import dk.ok.android.findtank.business.BR
import lists.syncList
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.lineOfSightDistanceToUserShortString
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponent
import shape.dk.okbil.pages.find.point_of_interest_card.ui.PointOfInterestCardViewModel

class ItemStationViewModel(
        val station: StationProtocol,
        private val onClick: StationSearchClickedProtocol,
        private val deleter: StationSearchCacheDeleterProtool
){

    val facilities: ObservableArrayList<PointOfInterestCardViewModel.FacilityViewModel> = ObservableArrayList()
    /**
     * Every facility item binds its viewModel variable to the facility card layout, whatever its
     * position.
     */
    val facitilityView: OnItemBind<Any> = OnItemBind { itemBinding, _, _ ->
        itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.point_of_interest_info_card_facility)
    }

    val stationAddress: String
        get() = station.address1

    val stationName: String
        get() = station.name

    /**
     * Each remaining facility is mapped through MapFilter to an icon and a colour, drawn on white.
     * For example, the facilities [highway, X] give a single FacilityViewModel for X.
     */
    init {
        // Leave out the "highway" facility.
        val items = station.facilities
                .filter { it != StationFacility.highway }
                .map { MapFilter.fromStationFacility(it) }
                .map{ it:MapFilter ->
                    PointOfInterestCardViewModel.FacilityViewModel(
                    it.facilityIconRes,
                            styling = PointOfInterestCardPageComponent.DetailImageStyling(
                                    R.color.white,
                                    it.colorRes,
                                    true

                    ))
                }

        facilities.syncList(items)
    }

    /**
     * Asks the deleter to remove this station from the search history.
     */
    fun onStationClearClicked(view: View) {
        deleter.delete(station)
    }

    /**
     * Asks the click handler to look up this station.
     */
    fun onStationClicked(view: View) {
        onClick.lookupStation(station)
    }

    /**
     * Returns an empty string when the station has no distance to the user, so the row shows no
     * distance text.
     */
    fun getDistance(): String {
        return if (station.lineOfSightDistanceToUser != null) {
            station.lineOfSightDistanceToUserShortString()
        } else ""
    }
}
