/*
 * Holds a campaign decoded with kotlinx.serialization: announcement and active texts plus two date
 * ranges parsed by StrictDateSerializer. Callers set its phase through reset, setOngoing and
 * setUpcoming, each of which leaves at most one of isOngoing and isUpcoming true. The identifier
 * then builds a string key from the phase and the matching date range.
 */
package dk.brarono.okbilistkit.entities.coop

import app.util.date.DateFormats
import app.util.date.StrictDateSerializer
import java.text.DateFormat
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuateVik(
    @SerialName("KampagneAnnonceringTekst")
    private val _announceText: String? = null,

    @SerialName("KampagneAktivTekst")
    private val _ongoingText: String? = null,

    // Indicates whether the campaign has started or not
    var isOngoing: Boolean = false,

    @Serializable(with = StrictDateSerializer::class)
    @SerialName("KampagneAnnonceringFratid")
    val announceStartDate: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    @SerialName("KampagneAnnonceringTiltid")
    val announceEndDate: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    @SerialName("KampagneAktivFratid")
    var ongoingStartDate: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    @SerialName("KampagneAktivTiltid")
    var ongoingEndDate: Date? = null
) {
    /**
     * Within this class, only setUpcoming sets this true; reset and setOngoing clear it.
     */
    var isUpcoming: Boolean = false

    val type: InAppCampaignType = InAppCampaignType.coop

    /**
     * A missing or null field falls back to a fixed placeholder text, and getOngoingText does the
     * same.
     */
    fun getAnnounceText() = _announceText ?: "Ingen kampagne text"

    fun getOngoingText() = _ongoingText ?: "Ingen kampagne text"

    private val dateFormat: DateFormat get() = DateFormats.genericFormat

    // Identifier is determined by whether it is an upcoming or an ongoing campaign (hence isOngoing)
    // and then the start and end dates are used.
    val identifier: String
        get() = synchronized(DateFormats) {
            // This runs under the DateFormats lock because the DateFormat is shared and not safe
            // for concurrent use. A missing announceStartDate falls back to the current time, so
            // the key can differ between calls.
            if (isOngoing) {
                "ongoing-${dateFormat.format(announceStartDate ?: Date())}-${dateFormat.format(ongoingEndDate)}"
            } else {
                "upcoming-${dateFormat.format(announceStartDate ?: Date())}-${dateFormat.format(announceEndDate)}"
            }
        }

    /**
     * Clears both phase flags, so neither phase is marked.
     */
    fun reset() {
        isUpcoming = false
        isOngoing = false
    }

    /**
     * Sets the flags as a pair so the campaign is never marked both ongoing and upcoming.
     */
    fun setOngoing() {
        isOngoing = true
        isUpcoming = false
    }

    fun setUpcoming() {
        isUpcoming = true
        isOngoing = false
    }

    enum class InAppCampaignType {
        coop
    }
}
