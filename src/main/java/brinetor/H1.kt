/*
 * Represents an h1 element, with span and text children added through ElementTag.
 */
package brinetor

class H1 : ElementTag("h1")
