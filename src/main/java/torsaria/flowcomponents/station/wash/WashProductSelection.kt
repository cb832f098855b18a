/*
 * A picked wash product; VelteTec defaults to false and the payment token to null.
 */
package torsaria.flowcomponents.station.wash

data class WashProductSelection(
    val washProduct: WashProduct,
    val isVelteTec: Boolean = false,
    val selectedPaymentToken: String? = null
)
