/*
 * Represents an a element, which Li.a appends as a list-item child.
 */
package brinetor

class Anchor : ElementTag("a")
