/*
 * Holds one charging reading in watts and watt-hours with an optional timestamp, and recomputes
 * kilowatt values and display strings on every read.
 */
package dk.brarono.evchargingkit.entities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable
import app.util.date.StrictDateSerializer

@Serializable
data class EVChargingEffect(
        val wattHourDelivered: Double,
        val wattCurrent: Double,
        @Serializable(StrictDateSerializer::class)
        val date: Date? = null
) {
    /**
     * For example, 7400 W gives 7.4 kW.
     */
    val kWCurrent: Double
        get() = wattCurrent / 1000

    val kWhDelivered: Double
        get() = wattHourDelivered / 1000

    val prettyAmountDelivered: String
        get() = format(kWhDelivered)

    val prettyAmountKW: String
        get() = format(kWCurrent)

    val prettyTime: String
        get() {
            // Uses a 24-hour clock in the JVM default time zone.
            val df = SimpleDateFormat("HH:mm", Locale.ROOT)
            return df.format(date)
        }

    // Whole numbers are shown without decimals, others with two
    private fun format(value: Double): String = if (value % 1 > 0.00000001) {
        // For example, 7.4 prints as "7.40" and 11.0 prints as "11"; the decimal mark follows the
        // default locale.
        String.format("%.2f", value)
    } else {
        String.format("%.0f", value)
    }
}
