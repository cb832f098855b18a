/*
 * Contract for fetching the wash safety text in its Takt or normal variant.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover.wash

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface WashConfirmStartComponentInterface {

    fun washSecurityText(isTakt: Boolean): Promise<String, IOException, Void>
}
