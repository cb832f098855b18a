/*
 * Represents a nav element, with span and text children added through ElementTag.
 */
package brinetor

class Nav : ElementTag("nav")
