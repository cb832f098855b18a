/*
 * A closed set of two app flavors, each tagged with its numeric code.
 */
package app.bootstrap

sealed class Flavor(val code: Int) {
    object ConsumerFlavor : Flavor(1)
    object BusinessFlavor : Flavor(2)
}
