/*
 * Adds no content, so any span built with it stays empty.
 */
package app.actions3

import brinetor.Span

val EmptySpan = fun Span.() {}
