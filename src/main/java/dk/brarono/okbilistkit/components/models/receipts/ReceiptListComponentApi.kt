/*
 * Fetches the device's card receipts and returns them grouped into named month periods, newest
 * first. receipts() resolves the device id, checks the EV charging feature flag to choose between
 * the two GetCardReceipts endpoints, then sorts the receipt list by date and groups it with
 * receiptPeriods. The whole flow runs inside async and finishes the returned promise exactly once:
 * with an error when the device id or receipt list is missing, otherwise with the periods.
 */
package dk.brarono.okbilistkit.components.models.receipts

import app.device.DeviceIdResolver
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.entities.receipt.ReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.ReceiptResponse
import dk.brarono.okbilistkit.entities.receipt.ReceiptResponseInterface
import dk.brarono.okbilistkit.entities.receipt.ReceiptResponseV2
import dk.brarono.okbilistkit.network.ApiComponent
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logging.Logger2
import app.actions.PromiseFactory
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

class ReceiptListComponentApi(
    private val service: GetCardReceipts,
    private val deviceIdProvider: DeviceIdResolver,
    private val evChargingComponent: EVChargingComponentProtocol
) : ApiComponent(), ReceiptListComponentInterface {

    /**
     * The two endpoints return different response types; both are read through
     * ReceiptResponseInterface.receiptList.
     */
    interface GetCardReceipts {
        fun getCardReceipts(receiptRequest: ReceiptRequest): Promise<Response<ReceiptResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
        fun getCardReceiptsV2(receiptRequest: ReceiptRequest): Promise<Response<ReceiptResponseV2>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }

    sealed class ReceiptsUnavailableError : HandleableException() {
        /**
         * Used when no receipt list could be read from the response.
         */
        object receiptsUnavailable : ReceiptsUnavailableError()

        /**
         * Used when no device id is available.
         */
        object appIdError : ReceiptsUnavailableError()
    }

    inner class ReceiptPeriod(
        val periodName: String,
        val receipts: List<ReceiptProtocol>
    )

    /**
     * The promise is returned at once and completed later from the async block, so callers must
     * wait on it rather than read it synchronously.
     */
    override fun receipts(): Promise<List<ReceiptPeriod>, HandleableException, Void> {
        val promise = PromiseFactory.newPromise<List<ReceiptPeriod>, HandleableException, Void>("")

        async {
            val deviceId = deviceIdProvider.deviceId().waitForResult().value
            // With no device id there is nothing to build a ReceiptRequest from, so the promise
            // fails with appIdError and the block exits before any network call.
            if (deviceId == null) {
                promise.returnError(ReceiptsUnavailableError.appIdError)
                return@async
            }
            val request = ReceiptRequest(deviceId)

            Logger2.e("checking ev feature enabled")
            val receiptListResponse: Result<out ReceiptResponseInterface?, APIDictionaryComponentInterface.APIDictionaryComponentError> =
                when(evChargingComponent.isFeatureEnabled().waitForResult().value) {
                    true -> {
                        Logger2.e("new receipts")
                        request(service.getCardReceiptsV2(request))
                    }
                    // A null flag, meaning the check gave no value, is treated the same as
                    // disabled, so the older endpoint is used.
                    false, null -> {
                        Logger2.e("old receipts")
                        request(service.getCardReceipts(request))
                    }
                }

            Logger2.e("performing sorting and grouping")
            val responseSuccessValue = receiptListResponse.value
            val receiptList = responseSuccessValue?.receiptList
            when {
                // A failed request leaves value null, so it ends here too: the API error itself is
                // not passed on and callers only see receiptsUnavailable. An empty receiptList is
                // not an error and yields an empty period list.
                responseSuccessValue == null || receiptList == null -> {
                    promise.returnError(ReceiptsUnavailableError.receiptsUnavailable)
                }
                else -> {
                    // Sorting comes before grouping because groupBy keeps first-seen key order and
                    // element order, so both the periods and the receipts inside each one come out
                    // newest first.
                    promise.returnResult(Result.success(receiptPeriods(sortReceiptByDate(receiptList))))
                }
            }
        }

        return promise
    }

    /**
     * Carries the computed period title alongside the receipt so groupBy can key on it.
     */
    inner class WrappedReceipt(
        val periodName: String,
        val date: Date,
        val receipt: ReceiptProtocol
    )

    // Groups receipts by their Danish month name and year, skipping unparseable dates
    private fun receiptPeriods(receipts: List<ReceiptProtocol>): List<ReceiptPeriod> {
        val datePattern = "dd-MM-yyyy hh:mm:ss"
        val dateFormat = SimpleDateFormat(datePattern, Locale.ROOT)
        /**
         * Danish month names come back in lower case and are capitalised below.
         */
        val dateFormattingSymbols = DateFormatSymbols(Locale("da", "DK"))
        /**
         * One Calendar is reused for every receipt. It and the parser both use the default time
         * zone, so month and year match the parsed wall-clock time.
         */
        val calendar = Calendar.getInstance()
        val wrappedReceipts = ArrayList<WrappedReceipt>()

        for (receipt in receipts) {
            val wrappedReceipt: WrappedReceipt? =
                try {
                    val receiptDate = dateFormat.parse(receipt.date)
                    if (receiptDate != null) {
                        calendar.time = receiptDate
                        // Calendar.MONTH is zero-based, so index 0 selects "januar", which becomes
                        // "Januar" followed by the four-digit year.
                        val dkMonth = dateFormattingSymbols.months[calendar.get(Calendar.MONTH)]
                        val year = calendar.get(Calendar.YEAR).toString()
                        val title =
                            dkMonth.substring(0, 1).uppercase(Locale.ROOT) + dkMonth.substring(1) + " $year"
                        WrappedReceipt(title, receiptDate, receipt)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

            if (wrappedReceipt != null) {
                wrappedReceipts.add(wrappedReceipt)
            }
        }

        return wrappedReceipts.groupBy { it.periodName }
            .map { keyValue ->
                ReceiptPeriod(
                    keyValue.key,
                    keyValue.value.map { wrappedReceipt -> wrappedReceipt.receipt })
            }
    }

    private fun sortReceiptByDate(receipts: List<ReceiptProtocol>): List<ReceiptProtocol> {
        val datePattern = "dd-MM-yyyy HH:mm:ss"
        val dateFormat = SimpleDateFormat(datePattern, Locale.ROOT)

        // Receipts whose date is null or fails to parse get the key -1L. They sort below every
        // date after the epoch, so they end up last.
        return receipts.sortedByDescending {
            try {
                dateFormat.parse(it.date)?.time
            } catch (e: ParseException) {
                null
            } ?: -1L
        }
    }
}
