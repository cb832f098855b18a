/*
 * Holds a label position as x and y plus a distance.
 */
package shape.dk.okbil.pages.find.parking.utils

data class PolyLabelResult(
    val x: Double,
    val y: Double,
    val distance: Double
)
