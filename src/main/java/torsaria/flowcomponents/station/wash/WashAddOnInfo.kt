/*
 * Tells whether to show an add-on; Show may still carry no product.
 */
package torsaria.flowcomponents.station.wash

sealed class WashAddOnInfo {
    data class Show(val washAddOnProduct: WashProduct.AddOnProduct?) : WashAddOnInfo()

    object Hide : WashAddOnInfo()
}
