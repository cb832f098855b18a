/*
 * Indexes each new WashStatusRequestComponent 1, 2, 3 and onward, so the fourth one created
 * reports complete.
 */
package app.fake

import torsaria.flowcomponents.station.wash.WashStatusRequestComponentCreatorInterface
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentInterface

class WashStatusRequestComponentCreator2 : WashStatusRequestComponentCreatorInterface {
    private var counter = 0
    override fun create(): WashStatusRequestComponentInterface {
        return WashStatusRequestComponent(++counter)
    }
}
