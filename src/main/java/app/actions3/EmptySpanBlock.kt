/*
 * Leaves a span empty, so it serves only to carry attributes such as an id.
 */
package app.actions3

import brinetor.Span

object EmptySpanBlock : Function1<Span, Unit> {
    override fun invoke(spanTag: Span) {
    }
}
