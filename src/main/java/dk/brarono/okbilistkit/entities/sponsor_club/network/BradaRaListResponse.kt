package dk.brarono.okbilistkit.entities.sponsor_club.network

import kotlinx.serialization.Serializable

/**
 * Declares no properties: nothing reads the list of sponsor clubs from it.
 */
@Serializable
class BradaRaListResponse
