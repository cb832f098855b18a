/*
 * Adds no content, so the span stays empty; AppSystemDiv sets an id on it.
 */
package app.actions3

import brinetor.Span

val AppSystemSpan = fun Span.() {}
