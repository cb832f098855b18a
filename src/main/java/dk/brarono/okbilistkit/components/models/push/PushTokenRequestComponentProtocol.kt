package dk.brarono.okbilistkit.components.models.push

import bootstrap.AppConfigurationV2
import dk.brarono.componentkit2.Promise

interface PushTokenRequestComponentProtocol {

    /**
     * Resolves with Unit on success, otherwise with a SendTokenRequestError.
     */
    fun sendToken(token: String, deviceId: String, appConfiguration: AppConfigurationV2): Promise<Unit, SendTokenRequestError, Unit>

}
