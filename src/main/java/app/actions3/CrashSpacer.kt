package app.actions3

import brinetor.Span

/**
 * Adds nothing, so the span renders as an empty element.
 */
object CrashSpacer: (Span) -> Unit {
    override fun invoke(span: Span) {
        // The span has no content
    }
}
