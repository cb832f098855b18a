/*
 * Represents an h4 element, with the span and text helpers inherited from ElementTag.
 */
package brinetor

class H4 : ElementTag("h4")
