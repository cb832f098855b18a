package dk.brarono.okbilistkit.entities.sponsor_club.network

import kotlinx.serialization.Serializable

/**
 * Declares no properties: only whether the update succeeded is used.
 */
@Serializable
class BradaRaResponse
