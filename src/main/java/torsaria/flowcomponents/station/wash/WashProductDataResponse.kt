/*
 * Outcome of fetching wash product data: the data, or an error status code.
 */
package torsaria.flowcomponents.station.wash

internal sealed class WashProductDataResponse {
    data class success(val washProducts: WashProductData) : WashProductDataResponse()
    data class error(val statusCode: Int) : WashProductDataResponse()
}
