/*
 * Describes a parking area list row, with click and clear callbacks and its ParkingAreaProtocol
 * result.
 */
package dk.brarono.okbilistkit.components.pages.find

import android.view.View
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface FindParkingAreaListItemProviderProtocol {
    fun areaClicked(view: View)
    fun areaClearClicked(view: View)
    val searchResult: ParkingAreaProtocol
}
