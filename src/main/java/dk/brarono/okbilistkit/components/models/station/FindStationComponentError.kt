/*
 * IOException subtypes for station lookup failures; the shown component raises only
 * stationsUnavailable.
 */
package dk.brarono.okbilistkit.components.models.station

import java.io.IOException

sealed class FindStationComponentError : IOException()
{
	object stationsUnavailable : FindStationComponentError()

	object locationUnavailable : FindStationComponentError()

	object appSettingsUnavailable : FindStationComponentError()
}
