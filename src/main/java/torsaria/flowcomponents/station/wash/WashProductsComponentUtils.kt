@file:JvmName("WashProductsComponentKt")

package torsaria.flowcomponents.station.wash

/**
 * Copies the product with isVelteTec and requiresLicensePlateVerification forced to false. id!! throws when id is null.
 */
internal fun WashProduct.withoutVelteTecPrice(): WashProduct {
    return WashProduct(
        id = this.id!!,
        stationID = this.stationID,
        name = this.name,
        secondaryName = this.secondaryName,
        longDescription = this.longDescription,
        price = this.price,
        isVelteTec = false,
        isSelectable = this.isSelectable,
        requiresLicensePlateVerification = false,
        addOnProduct = this.addOnProduct
    )
}
