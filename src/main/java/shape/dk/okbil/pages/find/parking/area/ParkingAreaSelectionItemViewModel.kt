/*
 * Fills the observable fields for one row of a parking-area selection list and reports clicks by
 * passing the row's area to selected. setContent runs from init and sets the title, description
 * and selectability according to the area's kind. That kind is ParkingArea, ProhibitedParkingArea
 * or any other ParkingAreaProtocol. It then picks an icon from parkingType.
 */
package shape.dk.okbil.pages.find.parking.area

import shape.dk.okbil.pages.find.utilities.canParkingWithApp
import android.view.View

import androidx.databinding.ObservableField

import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ProhibitedParkingArea

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper

class ParkingAreaSelectionItemViewModel(
    val parkingArea: ParkingAreaProtocol,
    val selected: (ParkingAreaProtocol) -> Unit
) {
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val physicalId = ObservableField<String>()
    val areaColor = ObservableField<Int>()
    val image = ObservableField<Int>()
    val descriptionTextColor = ObservableField<Int>()
    val isSelectable = ObservableField<Boolean>()

    /**
     * The fields are filled at construction, and calling setContent again refreshes them from the
     * same parkingArea.
     */
    init {
        setContent()
    }

    fun onClicked(v: View) {
        selected(parkingArea)
    }

    fun setContent() {
        physicalId.set(parkingArea.physicalId)
        areaColor.set(parkingArea.getAreaColor())

        if (parkingArea is ParkingArea) {
            title.set(parkingArea.name)
            // isSelectable is true only when areaType equals the paid raw value.
            isSelectable.set(parkingArea.areaType == ParkingArea.AreaTypes.paid.rawValue)
            // Areas with the notSupported type show a short localized notice in place of the
            // provider name.
            description.set(if ((parkingArea as ParkingArea).areaType == ParkingArea.AreaTypes.notSupported.rawValue)
                CustomApplication.context.getString(R.string.PARKING_AREA_NOT_SUPPORTED_SHORT)
            else parkingArea.providerName)
        } else if (parkingArea is ProhibitedParkingArea) {
            title.set(parkingArea.name)
            // Prohibited areas get their description through the helper and are never selectable.
            ObservableStringHelper.setLocalizedString(CustomApplication.Companion, R.string.PARKING_AREA_PROHIBITED_SHORT, description)
            isSelectable.set(false)
        } else {
            // For any other kind, the provider name becomes the title, the area name becomes the
            // description, and the row is always selectable.
            title.set(parkingArea.providerName)
            description.set(parkingArea.name)
            isSelectable.set(true)
        }

        // Each known parking type has a grey icon that is used when canParkingWithApp is false. An
        // unknown type sets 0, which is not a valid resource id.
        image.set(when (parkingArea.parkingType) {
            ParkingAreaParkingType.street.rawValue -> if (canParkingWithApp(parkingArea)) R.drawable.icn_parkering_zone_stor else R.drawable.icn_parkering_zone_stor_graa
            ParkingAreaParkingType.house.rawValue -> if (canParkingWithApp(parkingArea)) R.drawable.icn_parkeringshus_stor else R.drawable.icn_parkeringshus_stor_graa
            ParkingAreaParkingType.basement.rawValue -> if (canParkingWithApp(parkingArea)) R.drawable.icn_parkeringskaelder_stor else R.drawable.icn_parkeringskaelder_stor_graa
            else -> 0
        })
    }
}
