/*
 * Fetches location messages from the API, passing the last saved ETag from preferences, and saves
 * any ETag the request reports for the next call. A not-modified API error becomes notModified.
 * Any other error, or a response without a body, becomes unknown. A response body is returned as a
 * new list.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.LocationMessagesResponse
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import preferences.PreferenceStore
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

class LocationMessagesRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent(), LocationMessagesRequestInterface {

    private val etagKey = "location_messages_etag_key"

    override fun locationMessages(): Promise<List<ParkingAreaLocationMessage>, LocationMessagesRequestError, Unit> =
        async { _ ->

            val etag = ETag()
            // This is null when no tag has been saved yet.
            val savedEtag = PreferenceStore.getString(etagKey, null)

            val request = request(apiComponent.getLocationMessages(savedEtag), etag)

            // Runs before the error checks, so any tag the request set is stored whatever the
            // outcome.
            if (etag.value != null) {
                PreferenceStore.putString(etagKey, etag.value)
            }

            (request.error as APIDictionaryComponentInterface.APIDictionaryComponentError?)?.let {
                // Errors are checked before the body, so an error wins even when a value is also
                // present.
                return@async when (it) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.notModified -> error(
                        LocationMessagesRequestError.notModified()
                    )
                    else -> error(LocationMessagesRequestError.unknown())
                }
            }

            (request.value as LocationMessagesResponse?)?.let {
                return@async success(ArrayList(it.locationMessageList))
            }

            return@async error(LocationMessagesRequestError.unknown())
        }

    interface LocationMessages {
        fun getLocationMessages(etag: String?): Promise<Response<LocationMessagesResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }
}
