/*
 * Leaves a span empty; the logs chapter uses it as a bare element carrying the logs id.
 */
package app.actions3

import brinetor.Span

object SpanBlock2 : Function1<Span, Unit> {
    override fun invoke(span: Span) {}
}
