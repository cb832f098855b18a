/*
 * Holds an optional debug component and the text map that EVChargingDiv fills and renders.
 */
package app.actions3

import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent

object EVChargingCache {
    var debugComponent: EVChargingDebugPageComponent? = null
    val evChargingInfo = mutableMapOf<String, String>()
}
