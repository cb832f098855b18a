package torsaria.flowcomponents.station.wash

/**
 *  Time interval in milliseconds
 */
data class TimeInterval(val milliSeconds: Int) {

}
