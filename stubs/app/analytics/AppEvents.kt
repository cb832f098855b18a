package app.analytics

import android.content.Context
import android.os.Bundle
import logging.Logger2
import java.math.BigDecimal
import java.util.Currency

/**
 * Stand-in for the app-events analytics SDK that AnalyticsTracker reports to (not served here):
 * each event is written to the app's log with its parameters; nothing is sent.
 */
class AppEvents private constructor(val context: Context) {

    /**
     * The SDK's event logger: events by name, with optional parameters.
     */
    class Logger {
        fun logEvent(eventName: String, parameters: Bundle? = null) {
            Logger2.log("[AppEvents] $eventName ${parameters?.keySet()?.associateWith { parameters.get(it) } ?: ""}")
        }
    }

    val logger = Logger()

    fun logEvent(eventName: String) = logger.logEvent(eventName)

    fun logPurchase(amount: BigDecimal, currency: Currency, parameters: Bundle) {
        logger.logEvent("purchase", Bundle(parameters).apply {
            putString("amount", amount.toPlainString())
            putString("currency", currency.currencyCode)
        })
    }

    companion object {
        fun create(context: Context): AppEvents = AppEvents(context)
    }
}
