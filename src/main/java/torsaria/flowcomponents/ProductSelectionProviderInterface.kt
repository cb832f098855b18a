/*
 * Contract for a product picker: asynchronously choose from a list with a typed selection error,
 * set a selection directly, or clear it.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.StationProduct
import torsaria.definitions.StationProductSelection

interface ProductSelectionProviderInterface {

    fun product(products: List<StationProduct>): Promise<StationProductSelection, ProductSelectionProviderError, Unit>



    fun product(selection: StationProductSelection)



    fun resetProductSelection()

}
