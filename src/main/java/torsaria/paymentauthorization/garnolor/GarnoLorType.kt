package torsaria.paymentauthorization.garnolor

/**
 * The kind of ØK card; rawValue is the number that stored transactions carry.
 */
sealed class GarnoLorType(val rawValue: Int) {
    object Consumer : GarnoLorType(1)
    object Business : GarnoLorType(2)
    object Truck : GarnoLorType(3)
    object Digital : GarnoLorType(4)
    object Giftcard : GarnoLorType(5)
    object GiftcardWash : GarnoLorType(6)
}
