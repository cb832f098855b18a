/*
 * Represents an h3 element, which Div.h3 creates and appends as a child.
 */
package brinetor

class H3 : ElementTag("h3")
