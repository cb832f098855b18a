/*
 * Returns WashAddOnInfo.Hide when isVelteTec is true, otherwise shows the wash product's add-on
 * product.
 */
package torsaria.extensions

import torsaria.flowcomponents.station.wash.WashAddOnInfo
import torsaria.flowcomponents.station.wash.WashProductSelection

fun WashProductSelection.setupWashAddonInfo(): WashAddOnInfo {

    return if (isVelteTec)
        WashAddOnInfo.Hide
    else
        WashAddOnInfo.Show(washProduct.addOnProduct)
}
