/*
 * Sends receipt notes over the network through OkWrapper and turns each network outcome into a
 * ReceiptNoteRequestError or a Unit success. Both save methods build a request object from the
 * device id, transaction id and note text, send it, then apply the same mapping. A defined API
 * error with code 10155 keeps its code, and every other failure becomes unknown. SaveReceiptNote
 * describes the two network calls, which return an HTTP Response of SavingReceiptNoteResponse or
 * fail with APIDictionaryComponentError.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.receipt.SavingFullReceiptNoteRequest
import dk.brarono.okbilistkit.entities.receipt.SavingQuickReceiptNoteRequest
import dk.brarono.okbilistkit.entities.receipt.SavingReceiptNoteResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class ReceiptNoteRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent(), ReceiptNoteRequestComponentProtocol {

    override fun saveFullReceiptNote(
        transactionId: Long,
        deviceId: String,
        noteText: String
    ): Promise<Unit, ReceiptNoteRequestError, Unit> {
        val response = async<Unit, ReceiptNoteRequestError, Unit> { _ ->
            val request = SavingFullReceiptNoteRequest(deviceId, transactionId, noteText)
            val componentResult = request(apiComponent.saveFullReceiptNote(request))
            val networkError = componentResult.error
            if (networkError != null) {
                // Only one API code is kept. For example, a defined error with code 10155 becomes
                // definedAPIError(10155). A defined error with any other code, or an error of
                // another type, becomes unknown, so the code is lost.
                return@async if (networkError is APIDictionaryComponentError.definedApiError) {
                    if (networkError.code == 10155) {
                        error(ReceiptNoteRequestError.definedAPIError(networkError.code))
                    } else {
                        error(ReceiptNoteRequestError.unknown())
                    }
                } else {
                    error(ReceiptNoteRequestError.unknown())
                }
            }

            // No error but also no value is still treated as a failure and reported as unknown.
            if (componentResult.value != null) {
                return@async success(Unit)
            } else {
                return@async error(ReceiptNoteRequestError.unknown())
            }
        }
        return response
    }

    /**
     * Uses the same error mapping as saveFullReceiptNote, with a String transaction id and the
     * quick request type.
     */
    override fun saveQuickReceiptNote(
        transactionId: String,
        deviceId: String,
        noteText: String
    ): Promise<Unit, ReceiptNoteRequestError, Unit> {
        val response = async<Unit, ReceiptNoteRequestError, Unit> { _ ->
            val request = SavingQuickReceiptNoteRequest(deviceId, transactionId, noteText)
            val componentResult = request(apiComponent.saveQuickReceiptNote(request))
            val networkError = componentResult.error
            if (networkError != null) {
                return@async if (networkError is APIDictionaryComponentError.definedApiError) {
                    if (networkError.code == 10155) {
                        error(ReceiptNoteRequestError.definedAPIError(networkError.code))
                    } else {
                        error(ReceiptNoteRequestError.unknown())
                    }
                } else {
                    error(ReceiptNoteRequestError.unknown())
                }
            }

            if (componentResult.value != null) {
                return@async success(Unit)
            } else {
                return@async error(ReceiptNoteRequestError.unknown())
            }
        }
        return response
    }

    /**
     * The network calls behind the two saves; each one resolves with the raw response or fails
     * with an APIDictionaryComponentError.
     */
    interface SaveReceiptNote {
        fun saveFullReceiptNote(
            request: SavingFullReceiptNoteRequest
        ): Promise<Response<SavingReceiptNoteResponse>, APIDictionaryComponentError, Void>

        fun saveQuickReceiptNote(
            request: SavingQuickReceiptNoteRequest
        ): Promise<Response<SavingReceiptNoteResponse>, APIDictionaryComponentError, Void>
    }
}
