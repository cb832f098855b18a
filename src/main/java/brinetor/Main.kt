/*
 * Represents a main element, with span and text children added through ElementTag.
 */
package brinetor

class Main : ElementTag("main")
