/*
 * Resolves error messages asynchronously. getErrorMessage passes the error, a fresh promise and
 * this component to a ComponentTaskPerformer through async, and returns the promise unsettled. The
 * component also builds Danish text about the maximum parking duration, taking unit names from
 * string resources. All resources come from SharedApplication.context, which must be available
 * when the component is constructed.
 */
package app.carderror

import app.bootstrap.SharedApplication
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProviderInterface
import ui.async.actions.ComponentTaskPerformer

/**
 * Error message provider that wraps another provider and resolves messages asynchronously.
 */
class PurchaseErrorComponent(
    val inner: ErrorMessageProvider,
    configuration: AppConfigurationComponentV2,
    val informationProvider: ProductPurchaseErrorHandlerInformationProviderInterface
)
    : Component(), ErrorMessageProvider {

    val configHolder = ErrorConfigHolder(configuration)
    /**
     * Read once at construction, so a later locale change is not reflected in this text.
     */
    val currencyText: String = SharedApplication.context.getString(R.string.parking_receipt_currency)

    /**
     * Only a count of exactly 1 takes the singular, while 0 and negative counts get the plural.
     * hourUnit below follows the same rule.
     */
    fun dayUnit(count: Int): String {
        if (count == 1) {
            return SharedApplication.context.resources.getString(R.string.DAY)
        }
        return SharedApplication.context.resources.getString(R.string.DAYS)
    }

    fun hourUnit(count: Int): String {
        if (count == 1) {
            return SharedApplication.context.resources.getString(R.string.parking_receipt_hour)
        }
        return SharedApplication.context.resources.getString(R.string.parking_receipt_hours)
    }

    // Describes the allowed parking duration after the prefix, or the generic
    // over-limit text when neither days nor hours are positive.
    fun maxParkingDurationMessage(prefix: String, days: Int, hours: Int): String {
        // With prefix "Max ", days 2 and hours 3, the result is "Max 2 <plural day> og 3 <plural
        // hours>.". With days 0 and hours 1, it is the prefix, 1 and the singular hour unit.
        // Negative values count as absent.
        val duration = if (days > 0 && hours > 0) {
            "$prefix$days ${dayUnit(days)} og $hours ${hourUnit(hours)}."
        } else if (days > 0) {
            "$prefix$days ${dayUnit(days)}."
        } else if (hours > 0) {
            "$prefix$hours ${hourUnit(hours)}."
        } else {
            "Du har overskrevet max. tilladt parkeringstid."
        }
        // Added in every branch, including the generic over-limit text.
        return duration + " Vælg en kortere udløbstid og prøv igen."
    }

    override fun <InputException, OutputException> getErrorMessage(error: InputException): Promise<ErrorMessage, OutputException, Unit>
            where InputException : Exception, InputException : Handleable, InputException : ErrorMessaging,
                  OutputException : Exception, OutputException : Handleable, OutputException : ErrorMessaging {
        val promise = Promise<ErrorMessage, OutputException, Unit>()

        // Settling the promise is left to the task performer.
        val taskPerformer = ComponentTaskPerformer(error, promise, this)

        async(taskPerformer)

        return promise
    }
}
