/*
 * Fixed product categories, each mapped to a distinct integer rawValue from 1 to 5.
 */
package torsaria.definitions

sealed class ProductType(val rawValue: Int) {
    object fuel : ProductType(1)
    object truckDiesel : ProductType(2)
    object wash : ProductType(3)
    object parking : ProductType(4)
    object evCharging : ProductType(5)
}
