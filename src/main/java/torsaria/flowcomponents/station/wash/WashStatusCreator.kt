/*
 * Creates a wash status component for a station transaction, giving every component the same
 * request component creator.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.StationTransaction

internal class WashStatusCreator(private val washStatusRequestCreator: WashStatusRequestComponentCreatorInterface): WashStatusCreatorInterface {
    override fun washStatusComponent(transaction: StationTransaction): WashStatusComponentInterface {
        return WashStatusComponent(
            transaction,
            washStatusRequestCreator
        )
    }
}
