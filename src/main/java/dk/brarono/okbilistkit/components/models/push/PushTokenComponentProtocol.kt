/*
 * Starts fetching and registering the push token, or clears the locally stored one.
 */
package dk.brarono.okbilistkit.components.models.push

interface PushTokenComponentProtocol {

    fun fetchToken()

    fun clearPushToken()

}
