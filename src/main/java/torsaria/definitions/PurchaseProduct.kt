package torsaria.definitions

/**
 * A product that a purchase flow buys: parking, a pump or wash at a station, or EV charging.
 */
interface PurchaseProduct<ID> {
    val id: ID
    val type: ProductType
}
