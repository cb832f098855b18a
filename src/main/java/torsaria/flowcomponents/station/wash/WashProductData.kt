/*
 * Holds wash and VelteTec subscription products; the wash list can be replaced after creation.
 */
package torsaria.flowcomponents.station.wash

data class WashProductData(
    private val _washProducts: List<WashProduct>,
    val velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>
) : WashProductProtocol {

    /**
     * Declared outside the constructor, so copy and equals see only _washProducts.
     */
    var washProducts: List<WashProduct> = _washProducts
        private set

    fun modifyWashProducts(modifiedWashProducts: List<WashProduct>) {
        this.washProducts = modifiedWashProducts
    }
}
