package app.components2

import app.di.AppComponentFactory

/**
 * Builds the product location status component (arrival, stations and EV charging of the given
 * factory) through ProductLocationStatusProvider; CustomApplication stores it in the factory.
 */
class ProductLocationStatusGetter(@Suppress("UNUSED_PARAMETER") factory: AppComponentFactory) {
    fun get(): Any {
        return ProductLocationStatusProvider()
    }
}
