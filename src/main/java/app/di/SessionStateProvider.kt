/*
 * Returns AppComponentFactory.parkingPriceClient as Any? without constructing anything.
 */
package app.di

object SessionStateProvider : () -> Any? {
    override fun invoke(): Any? = AppComponentFactory.parkingPriceClient
}
