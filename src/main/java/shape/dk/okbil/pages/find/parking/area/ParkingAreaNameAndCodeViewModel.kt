/*
 * Holds observable binding state for one parking area's name, physical code and colour, and
 * updateStateFromParkingArea copies these from a ParkingAreaProtocol.
 */
package shape.dk.okbil.pages.find.parking.area

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

class ParkingAreaNameAndCodeViewModel {
    val name = ObservableField("")
    val physicalId = ObservableField("")
    val areaColor = ObservableField<Int>()
    val show = ObservableBoolean(false)
    /**
     * The starting text size is 17f, and nothing in this class changes it.
     */
    val fontSize = ObservableFloat(17f)

    fun updateStateFromParkingArea(parkingArea: ParkingAreaProtocol) {
        // When physicalId is null or empty, only show becomes false, and the previously set
        // physicalId text stays in the field.
        parkingArea.physicalId?.let {
            if (!it.isEmpty()) {
                physicalId.set(it)
                show.set(true)
            } else show.set(false)
        } ?: show.set(false)
        name.set(parkingArea.name)
        areaColor.set(parkingArea.getAreaColor())
    }
}
