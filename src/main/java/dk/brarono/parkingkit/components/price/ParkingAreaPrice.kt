package dk.brarono.parkingkit.components.price

/**
 * Price text for a parking area.
 */
sealed class ParkingAreaPrice(val message: String)
{

    /**
     * Text indicating the price of the parking area
     */
    class price(message: String) : ParkingAreaPrice(message)

    /**
     * Text indicating that the parking area is free.
     */
    class free(message: String) : ParkingAreaPrice(message)

    /**
     * Text indicating that the parking area has a restricted time slot
     */
    class restrictedTimeslot(message: String) : ParkingAreaPrice(message)

    /**
     * Text indicating that something has gone wrong with the parking area.
     */
    class failure(message: String) : ParkingAreaPrice(message)
}
