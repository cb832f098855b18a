package dk.brarono.okbilistkit.entities.payment_methods

import dk.brarono.okdevicekit.entities.GarnoLor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A reply without "HentKortResult" decodes with garnoLor left null, so callers must check it.
 */
@Serializable
data class PullCardResponse(
    @SerialName("HentKortResult")
    var garnoLor: GarnoLor? = null,
)
