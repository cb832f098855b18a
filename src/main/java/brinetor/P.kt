/*
 * Represents a p element, which Div.p creates and appends as a child.
 */
package brinetor

class P : ElementTag("p")
