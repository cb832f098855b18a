/*
 * Factory contract for status components that monitor a station transaction.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.StationTransaction

interface WashStatusCreatorInterface {
    fun washStatusComponent(transaction: StationTransaction): WashStatusComponentInterface
}
