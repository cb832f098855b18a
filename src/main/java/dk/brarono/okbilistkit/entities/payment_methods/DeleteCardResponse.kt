/*
 * Fieldless serializable class used as the delete-card response type.
 */
package dk.brarono.okbilistkit.entities.payment_methods

import kotlinx.serialization.Serializable

@Serializable class DeleteCardResponse
