/*
 * Holds a parking price quote as deserialized by Gson, with each property mapped to a JSON key
 * through SerializedName. Time values arrive as server-format strings and are turned into Date
 * only when read, through DateUtils.parseServerTime, so a bad string fails at access rather than
 * at deserialization. The nested Calculation carries the priced period, and TimeslotRestriction is
 * built on demand from the restriction fields. Both nested types define equality over parsed dates
 * and selected fields, and each hashCode uses the same fields as its equals.
 */
package dk.brarono.parkingkit.entities

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import app.util.date.DateUtils2 as DateUtils

data class ParkingPrice(
    @SerializedName("registreringsnr")
    val vehicleRegistrationNumber: String?,
    @SerializedName("priceTotal")
    val priceTotal: Double,
    @SerializedName("moms")
    val vat: Double,
    @SerializedName("gebyrInclMoms")
    val feeInclVat: Double,
    @SerializedName("priceCalculation")
    val parkingPriceCalculation: Calculation,
    @SerializedName("pricePolicyOjectId")
    val pricePolicyId: String,
    @SerializedName("parkingAreaObjectId")
    val parkingAreaId: String,
    @SerializedName("paymentReservationPriceTotal")
    val appPaymentReservationAmountInternal: Float?,
    @SerializedName("parkingRequiredStartTime")
    val parkingRequiredStartTime: String?,
    @SerializedName("parkingPaymentStartTime")
    val parkingPaymentStartTime: String?,
    @SerializedName("parkingRestrictionStartTime")
    val parkingRestrictionStartTime: String?,
    @SerializedName("parkingRestrictionEndTime")
    val parkingRestrictionEndTime: String?,
    @SerializedName("calculationStartsInRestrictedPeriod")
    val calculationStartsInRestrictedPeriod: Boolean

) {
    /**
     * Widening the Float keeps its binary error, and rounding HALF_UP to two decimals removes it:
     * 0.1f becomes 0.10000000149011612 as a Double, then 0.10. A null internal amount stays null.
     */
    val appPaymentReservationAmount
        get() = appPaymentReservationAmountInternal?.let { BigDecimal.valueOf(it.toDouble()).setScale(2, RoundingMode.HALF_UP) }

    /**
     * Represents timeslot restriction for parking request
     */
    val timeslotRestriction: TimeslotRestriction?
        get() {
            return when {
                // A restriction needs both bounds, so a missing start or end yields no restriction
                // rather than an open-ended one.
                parkingRestrictionStartTime == null || parkingRestrictionEndTime == null -> null

                else -> TimeslotRestriction(
                    calculationStartsInRestrictedPeriod,
                    DateUtils.parseServerTime(parkingRestrictionStartTime),
                    DateUtils.parseServerTime(parkingRestrictionEndTime)
                )
            }
        }

    /**
     * Describes the priced interval; startTime and endTime parse the stored strings again on every
     * call.
     */
    data class Calculation(
        @SerializedName("price")
        val price: Double,
        @SerializedName("startTime")
        val startTimeString: String,
        @SerializedName("endTime")
        val endTimeString: String,
        @SerializedName("paidDurationInMinutes")
        val paidDurationInMinutes: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("detailsJson")
        val detailsJson: String
    ) {
        fun startTime(): Date = DateUtils.parseServerTime(startTimeString)

        fun endTime(): Date = DateUtils.parseServerTime(endTimeString)

        // Compares the parsed start and end dates rather than the raw strings; the paid duration is not compared
        override fun equals(other: Any?): Boolean {
            // Two calculations whose time strings differ in format but parse to the same instant
            // count as equal.
            return if (other is Calculation) {
                price == other.price &&
                    startTime() == other.startTime() &&
                    endTime() == other.endTime() &&
                    type == other.type &&
                    detailsJson == other.detailsJson
            } else {
                // Reached only when other is not a Calculation, so this falls back to the identity
                // check from Any and returns false.
                super.equals(other)
            }
        }

        /**
         * Hashes the same five values that equals compares, parsed dates included, so objects that
         * are equal always share a hash code.
         */
        override fun hashCode(): Int {
            var result = price.hashCode()
            result = 31 * result + startTime().hashCode()
            result = 31 * result + endTime().hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + detailsJson.hashCode()
            return result
        }
    }

    /**
     * This object is combination of:
     * Date objects, boolean.
     * Represents the period in which parking is restricted.
     *
     * @param isCurrentlyActive: indicates if parking (calculation) restriction is applied for right now.
     * @param startTime: date point where reservation becomes restricted
     * @param endTime: date point where reservation restriction finished
     */
    data class TimeslotRestriction(
        @SerializedName("isCurrentlyActive")
        val isCurrentlyActive: Boolean,

        @SerializedName("startTime")
        val startTime: Date,
        @SerializedName("endTime")
        val endTime: Date
    ) {
        /**
         * Compares all three properties, so the restriction flag counts as well as the two bounds.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is TimeslotRestriction) {
                isCurrentlyActive == other.isCurrentlyActive &&
                    startTime == other.startTime &&
                    endTime == other.endTime
            } else {
                super.equals(other)
            }
        }

        override fun hashCode(): Int {
            var result = isCurrentlyActive.hashCode()
            result = 31 * result + startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            return result
        }
    }
}
