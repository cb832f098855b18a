/*
 * The two `handle` overloads take arrival-status updates and cached station transactions and turn
 * them into popovers or selection sheets.
 */
package shape.dk.okbil.pages.multiplestations

import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus

import torsaria.definitions.StationTransaction

interface MultipleStationSelectionComponentProtocol {

    fun handle(status: ProductArrivalStatus)

    fun handle(cachedStationTransaction: StationTransaction)
}
