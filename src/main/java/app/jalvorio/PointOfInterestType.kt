package app.jalvorio

/**
 * Types differ only by the style they expose.
 */
internal interface PointOfInterestType {
    val style: PointOfInterestStyle
}
