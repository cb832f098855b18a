package stationcolor

import androidx.annotation.ColorRes
import dk.brarono.okstationskit.entities.StationProtocol

/**
 * The number badge colour of a station when the map filter gives it none: the fuel colour, as
 * every station lists fuel first.
 */
@get:ColorRes
val StationProtocol.defaultBackgroundColor: Int
    get() = dk.brarono.okarrivalkit.R.color.station_number_background_fuel
