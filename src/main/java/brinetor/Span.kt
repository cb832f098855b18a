/*
 * Represents a span element, which every ElementTag subclass can create through span.
 */
package brinetor

class Span : ElementTag("span")
