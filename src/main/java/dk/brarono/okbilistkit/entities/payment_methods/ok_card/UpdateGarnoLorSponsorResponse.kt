package dk.brarono.okbilistkit.entities.payment_methods.ok_card

import kotlinx.serialization.Serializable

/**
 * Declares no properties: only whether the update succeeded is used.
 */
@Serializable
class UpdateGarnoLorSponsorResponse
