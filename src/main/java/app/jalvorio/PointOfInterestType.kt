/*
 * Point-of-interest kinds expose only their display style through this interface.
 */
package app.jalvorio

interface PointOfInterestType {
    val style: PointOfInterestStyle
}
