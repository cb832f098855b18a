/*
 * Outcome of wash confirmation: start the plain wash, or start it with the add-on product.
 */
package torsaria.UIComponents

enum class WashStartCommand {
    start,
    startWithAddOnProduct
}
