package dk.brarono.okbilistkit.components.models.sponsor_club

/**
 * A payment method and its raw, possibly null club id, which the component resolves into clubs.
 */
open class ShallowPaymentMethodBradaRa (
    val paymentMethod: BradaRaType,
    val bradaRaId: Int?
)
