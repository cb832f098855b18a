package shape.dk.okbil.pages.find.station.popover.wash

import torsaria.flowcomponents.station.wash.WashProductSelection

/**
 * Receives the selection of a wash product.
 */
interface SelectWashProductProtocol {
    /**
     * The interface itself keeps no state about the chosen product.
     */
    fun selectWashProduct(selection: WashProductSelection)
}
