/*
 * Factory whose create builds a new WashStatusRequestComponent on every call. All of these
 * components share the apiCreator given here.
 */
package torsaria.flowcomponents.station.wash.http

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentCreatorInterface
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentInterface

internal class WashStatusRequestComponentCreator(
        private val apiCreator: APIDictionaryComponentCreatorInterface
) : WashStatusRequestComponentCreatorInterface {
    /**
     * Each new component calls apiCreator.create(false) for its own API component.
     */
    override fun create(): WashStatusRequestComponentInterface {
        return WashStatusRequestComponent(apiCreator)
    }
}
