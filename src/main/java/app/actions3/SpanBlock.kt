/*
 * Adds nothing to a span, so the span holds only the attributes its caller sets.
 */
package app.actions3

import brinetor.Span

object SpanBlock : Function1<Span, Unit> {
    override fun invoke(span: Span) {}
}
