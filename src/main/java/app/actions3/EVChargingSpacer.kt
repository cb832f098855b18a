package app.actions3

import brinetor.Span

/**
 * Adds nothing; EVChargingDiv gives this span the ev-charging id.
 */
object EVChargingSpacer: (Span) -> Unit {
    override fun invoke(span: Span) {
        // The span has no content
    }
}
