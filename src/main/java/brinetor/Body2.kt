/*
 * Represents a body element, with span and text children added through ElementTag.
 */
package brinetor

class Body2 : ElementTag("body")
