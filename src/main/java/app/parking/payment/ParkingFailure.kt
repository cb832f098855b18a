package app.parking.payment

/**
 * Which path a session extension took: extended in place, or restarted as a new session.
 */
enum class ParkingFailure {
    extend,
    restart
}
