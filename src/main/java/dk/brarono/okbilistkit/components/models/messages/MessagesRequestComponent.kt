/*
 * Fetches the device's messages and marks single messages as read through OkWrapper, turning each
 * outcome into a MessagesData or a MessagesApiError. Both public calls create a promise, return it
 * at once, and fill it from an async block. The request helpers run the network call with
 * request(), pass the Result to handleRequestError to reject on failure, and then resolve with the
 * response's messages. A fetch also hands an ETag holder to request() and reads it back for the
 * returned data.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.messages.network.PullMessagesRequest
import dk.brarono.okbilistkit.components.models.messages.network.PullMessagesResponse
import dk.brarono.okbilistkit.components.models.messages.network.ReadMessageRequest
import dk.brarono.okbilistkit.components.models.messages.network.ReadMessageResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

public class MessagesRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), MessagesRequestComponentInterface {

	/**
	 * currentLocalETag is the caller's last known ETag, or null when none is held.
	 */
	override fun getMessages(currentLocalETag: String?,
							 deviceId: String): Promise<MessagesData, MessagesApiError, Void> = Promise<MessagesData, MessagesApiError, Void>().apply {
		async {
			fetchMessages(deviceId = deviceId,
					currentLocalETag = currentLocalETag,
					promise = this@apply)
		}
	}

	override fun readMessage(deviceId: String,
							 messageId: String): Promise<MessagesData, MessagesApiError, Void> = Promise<MessagesData, MessagesApiError, Void>().apply {
		async {
			readMessageAsync(deviceId = deviceId,
					messageId = messageId,
					promise = this@apply)
		}
	}

	/**
	 * Maps API dictionary errors onto MessagesApiError. Code 10044 becomes unknownMessageIdError,
	 * any other defined code becomes definedError, notModified maps to notModified, and everything
	 * else becomes unknownError.
	 */
	private fun <T, Z> handleRequestError(result: Result<T, APIDictionaryComponentInterface.APIDictionaryComponentError>, promise: Promise<Z, MessagesApiError, Void>) {
		val eTagWrapper = result.value
		val errorWrapper = result.error
		if (errorWrapper != null) {
			val error = when (errorWrapper) {
				is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> when (errorWrapper.code) {
					10044 -> {
						MessagesApiError.unknownMessageIdError()
					}
					else -> MessagesApiError.definedError(errorWrapper.code)
				}
				is APIDictionaryComponentInterface.APIDictionaryComponentError.notModified -> MessagesApiError.notModified()
				else /* undefined or errors not specific to the get messages cal */ ->MessagesApiError.unknownError()
			}
			// Copies the handled flag and message from the source error so callers keep that
			// information.
			error.isHandled = errorWrapper.isHandled
			error.errorMessage = errorWrapper.errorMessage
			promise.returnError(error)
			return
		}
		// A result with neither an error nor a value is also rejected, as unknownError.
		if (eTagWrapper == null) {
			promise.returnError(MessagesApiError.unknownError())
		}
	}

	/**
	 * Shape of the pull call: the optional ETag travels with a PullMessagesRequest, and failures
	 * arrive as APIDictionaryComponentError.
	 */
	interface RetrieveMessages {
		fun retrieve(eTag: String?,
					 pullMessagesRequest: PullMessagesRequest): Promise<Response<PullMessagesResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
	}

	interface ReadMessage {
		fun read(readMessageRequest: ReadMessageRequest): Promise<Response<ReadMessageResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
	}

	private fun fetchMessages(deviceId: String,
							  currentLocalETag: String?,
							  promise: Promise<MessagesData, MessagesApiError, Void>) {
		val eTagWrapper = ETag()
		val pullMessagesRequest = PullMessagesRequest(deviceId)
		// eTagWrapper is passed into request(), and its value is read afterwards to fill
		// MessagesData.etag.
		val result = request(apiComponent.retrieve(currentLocalETag, pullMessagesRequest), eTagWrapper)
		handleRequestError(result, promise)
		val pullMessagesResponse = result.value
		// Resolves only when the result carries a response; error paths were already handled
		// above.
		if (pullMessagesResponse != null) {
			promise.returnValue(MessagesData(messages = pullMessagesResponse.messageResponseResult.messages, etag = eTagWrapper.value))
		}
	}

	private fun readMessageAsync(deviceId: String,
								 messageId: String,
								 promise: Promise<MessagesData, MessagesApiError, Void>) {
		val eTagWrapper = ETag()
		val readMessageRequest = ReadMessageRequest(deviceId, messageId)
		val result = request(apiComponent.read(readMessageRequest))
		handleRequestError(result, promise)
		val readMessageResponse = result.value
		if (readMessageResponse != null) {
			promise.returnValue(MessagesData(messages = readMessageResponse.messages.messages, etag = eTagWrapper.value))
		}
	}

}
