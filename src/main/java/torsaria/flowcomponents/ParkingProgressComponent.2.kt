package torsaria.flowcomponents

/**
 * True only when both counters are exactly zero; any other value, even a negative one, returns
 * false.
 */
fun ParkingProgressStatusUpdate.noTimeRemaining(): Boolean {
    return hoursLeft.toInt() == 0 && minutesLeft.toInt() == 0
}
