/*
 * Five singleton point-of-interest types, each bound to its matching style object. Because style
 * is a public var, reassigning it changes the style seen by every user.
 */
package app.jalvorio

sealed class PointOfInterestTypeBase(override var style: PointOfInterestStyle) : PointOfInterestType {

    object FuelType : PointOfInterestTypeBase(FuelStyle)
    object WashType : PointOfInterestTypeBase(WashStyle)
    object ChangingTableType : PointOfInterestTypeBase(ChangingTableStyle)
    object ShopType : PointOfInterestTypeBase(ShopStyle)
    object AdBlueType : PointOfInterestTypeBase(AdBlueStyle)
}
