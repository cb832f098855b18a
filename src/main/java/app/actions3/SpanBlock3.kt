/*
 * Adds no content to a span; only attributes set by the caller appear on it.
 */
package app.actions3

import brinetor.Span

object SpanBlock3 : Function1<Span, Unit> {
    override fun invoke(span: Span) {}
}
