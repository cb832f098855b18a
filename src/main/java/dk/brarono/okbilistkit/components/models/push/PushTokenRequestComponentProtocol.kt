/*
 * Sends one push token with its device id and app flavor, resolving with Unit or a
 * SendTokenRequestError.
 */
package dk.brarono.okbilistkit.components.models.push

import app.bootstrap.Flavor
import dk.brarono.componentkit2.Promise

interface PushTokenRequestComponentProtocol {

    fun sendToken(token: String, deviceId: String, appConfiguration: Flavor): Promise<Unit, SendTokenRequestError, Unit>

}
