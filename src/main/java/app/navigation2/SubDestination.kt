/*
 * Second-level navigation targets. As Destination subclasses, they print and hash by their own
 * simple names.
 */
package app.navigation2

sealed class SubDestination : Destination() {
    object FirstSubDestination : SubDestination()
    object SecondSubDestination : SubDestination()
    object ThirdSubDestination : SubDestination()
    object FourthSubDestination : SubDestination()
}
