/*
 * Result of a wash products request: the product list, or an error status code.
 */
package torsaria.flowcomponents.station.wash

sealed class WashProductsResponse {
    data class success(val washProducts: List<WashProductProtocol>) : WashProductsResponse()
    data class error(val statusCode: Int) : WashProductsResponse()
}
