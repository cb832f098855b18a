/*
 * Holds settings delivered as JSON and mapped by Gson through the SerializedName keys, then
 * exposes them to the app with fallbacks. Most values are stored as nullable, so an absent key
 * does not fail parsing. The getters in the class body replace null with a fixed default, another
 * text or an Android string resource. The sponsor sharing message fields are combined into one
 * nested object only when every one of them is present.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.entities

import app.bootstrap.SharedApplication
import com.google.gson.annotations.SerializedName
import dk.brarono.okarrivalkit.R
import java.math.BigDecimal
import logging.Logger2

/**
 * Constructor parameters that start with an underscore hold the raw parsed values, and callers
 * read them through the matching accessor below, which applies the default. carwashSecurityText
 * has no default value, so code that builds this class directly must pass it.
 */
data class RemoteSettings(
    @SerializedName("MobilePayTankningReservationBeloeb")
    val _mobilePayPumpReservationAmount: BigDecimal? = null,
    @SerializedName("MobilePayVaskReservationBeloeb")
    val _mobilePayWashReservationAmount: BigDecimal? = null,
    @SerializedName("Prioritet1VaskAnprisningTekst")
    val priorityCarwashOptionDescription: String? = null,
    @SerializedName("VaskSikkerhedstekst")
    val carwashSecurityText: String,
    @SerializedName("VaskSikkerhedstekstTaktvask")
    private val _taktCarwashSecurityText: String? = null,
    @SerializedName("ErPaaAnlaegAfstandsgraense")
    val _locationAtStationThreshold: Int? = null,
    @SerializedName("KanStarteTankningPaaAnlaegAfstandsgraense")
    val _locationAtStationForPaymentThreshold: Int? = null,
    @SerializedName("ErPaaLadestanderLokationAfstandsgraense")
    val _locationAtEVChargingStationThreshold: Int? = null,
    @SerializedName("KanStarteLadningPaaLadestanderLokationAfstandsgraense")
    val _locationAtEVChargingStationForPaymentThreshold: Int? = null,
    @SerializedName("FriVaskStartTid")
    val velteTecPeriodStartTime: String? = null,
    @SerializedName("FriVaskSlutTid")
    val velteTecPeriodEndTime: String? = null,
    @SerializedName("AfstandForSammenlaegningAfAnlaeg")
    val stationMergeThresholdInMeters: Int? = null,
    @SerializedName("StartParkeringStandardVarighedMinutterListe")
    val _suggestedParkingDurationsMinutes: List<Int>? = null,
    @SerializedName("OpdaterParkeringSluttidStandardVarighedMinutterListe")
    val _suggestedParkingExtendDurationsMinutes: List<Int>? = null,
    @SerializedName("ParkeringMobilePayReservationMaksimumVarighedTimer")
    val _maxParkingDurationHoursMobilePay: Int? = null,
    @SerializedName("ParkeringMaksimumBeloebOkKort")
    val _maxParkingPriceGarnoLor: Double? = null,
    @SerializedName("ParkeringMaksimumBeloebBetalingskort")
    val _maxParkingPricePaymentCard: Double? = null,
    @SerializedName("ParkeringRandzoneAfstandMeter")
    val parkingAreaProximityDetectionThresholdInMeters: Double? = null,
    @SerializedName("ErDelKvitteringMedAlleBetalingsmidlerUnderstoettet")
    val sharingAvailableForAllPaymentMethods: Boolean? = null,
    @SerializedName("SkalParkeringGebyrVisesPaaKvittering")
    val showParkingFeeOnFullReceipt: Boolean? = null,

    @SerializedName("SponsoraftaleKonceptBeskrivelse")
    val _sponsorBonusDescription: String? = null,
    @SerializedName("SkalDelSponsoraftaleBeskedVises")
    val showMessage: Boolean? = null,
    @SerializedName("VaelgSponsoraftaleBeskedTitel")
    val selectStateTitle: String? = null,
    @SerializedName("VaelgSponsoraftaleBeskedTekst")
    val selectStateBody: String? = null,
    @SerializedName("VaelgSponsoraftaleBeskedAction")
    val selectStateAction: String? = null,
    @SerializedName("DelSponsoraftaleBeskedTitel")
    val shareStateTitle: String? = null,
    @SerializedName("DelSponsoraftaleBeskedTekst")
    val shareStateBody: String? = null,
    @SerializedName("DelSponsoraftaleBeskedAction")
    val shareStateAction: String? = null,

    @SerializedName("RegexTilKodeordValidering")
    val passwordValidationRegex: String? = null,

    @SerializedName("KodeordKravTekst")
    val passwordValidationRequirementMessage: String? = null,

    @SerializedName("KodeordValideringsfejlTekst")
    val passwordValidationErrorMessage: String? = null,

    @SerializedName("ErMobilePaySDKTransaktionerTilladt")
    private val _allowMobilePaySDKTransactions: Boolean? = null
) {
    // A missing distance threshold becomes 0, so an absent key gives the smallest possible limit
    // rather than null.
    val locationAtStationThreshold get() = _locationAtStationThreshold ?: 0

    val locationAtStationForPaymentThreshold get() = _locationAtStationForPaymentThreshold ?: 0

    // Unlike the station thresholds, the charging-station thresholds fall back to non-zero values:
    // 125 when the key is absent, and 2000 for the payment variant below.
    val locationAtEVChargingStationThreshold get() = _locationAtEVChargingStationThreshold ?: 125

    val locationAtEVChargingStationForPaymentThreshold get() =
        _locationAtEVChargingStationForPaymentThreshold ?: 2000

    // An absent list gives an empty list, so callers can iterate without a null check. A list sent
    // as [] gives the same result, so the two cases look alike to callers.
    fun getSuggestedParkingDurationsMinutes(): List<Int> {
        return _suggestedParkingDurationsMinutes ?: emptyList()
    }

    fun getSuggestedParkingExtendDurationsMinutes(): List<Int> {
        return _suggestedParkingExtendDurationsMinutes ?: emptyList()
    }

    // Parking limits default to zero when absent: 0 hours, and 0.0 for both price caps.
    val maxParkingDurationHoursMobilePay get() = _maxParkingDurationHoursMobilePay ?: 0

    val maxParkingPriceGarnoLor get() = _maxParkingPriceGarnoLor ?: 0.0

    val maxParkingPricePaymentCard get() = _maxParkingPricePaymentCard ?: 0.0

    // Reservation amounts default to BigDecimal.ZERO, so callers keep exact decimal arithmetic
    // even when no amount was sent.
    fun getMobilePayPumpReservationAmount() = _mobilePayPumpReservationAmount ?: BigDecimal.ZERO

    fun getMobilePayWashReservationAmount() = _mobilePayWashReservationAmount ?: BigDecimal.ZERO

    // Unlike the other fallbacks, a missing value here means allowed: null returns true, and only
    // an explicit false turns the transactions off.
    fun getAllowMobilePaySDKTransactions() = _allowMobilePaySDKTransactions ?: true

    // Falls back to the general carwash security text when the dedicated Takt text is absent, and
    // logs which branch was taken.
    fun getTaktCarwashSecurityText() = when (_taktCarwashSecurityText) {
        null -> {
            Logger2.log("Takt carwash security text from app settings missing, falling back on normal security text")
            carwashSecurityText
        }

        else -> {
            Logger2.log("Parsed Takt TransactionError.Error.carwash security text from app settings")
            _taktCarwashSecurityText
        }
    }

    // Returns the remote text when present. Otherwise it resolves a bundled string resource
    // through SharedApplication.context, so this call depends on that context being available.
    fun getSponsorBonusDescription() =
        _sponsorBonusDescription
            ?: SharedApplication
            .context
            .getString(R.string.USER_PREFERENCES_SPONSOR_INFORMATION_POPUP_TEXT)


    // Returns null if any one of the seven sponsor fields is null. The chain of null checks lets
    // Kotlin smart-cast each value to non-null for the constructor call. For example, showMessage
    // = false with all six texts present gives an object whose showMessage is false. A missing
    // shareStateAction alone gives null.
    val sponsorSharingMessageSettings: SponsorSharingMessageSettings?
        get(): SponsorSharingMessageSettings? {
            return if (this.showMessage == null) {
                null
            } else if (this.selectStateTitle == null) {
                null
            } else if (this.selectStateBody == null) {
                null
            } else if (this.selectStateAction == null) {
                null
            } else if (this.shareStateTitle == null) {
                null
            } else if (this.shareStateBody == null) {
                null
            } else if (this.shareStateAction == null) {
                null
            } else {
                SponsorSharingMessageSettings(
                    showMessage = this.showMessage,
                    selectState = SponsorSelectState(
                        title = this.selectStateTitle,
                        body = this.selectStateBody,
                        action = this.selectStateAction,
                    ),
                    shareState = SponsorShareState(
                        title = this.shareStateTitle,
                        body = this.shareStateBody,
                        action = this.shareStateAction,
                    )
                )
            }
        }
}
