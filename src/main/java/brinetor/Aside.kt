/*
 * Represents an aside element, taking span and text children through ElementTag.
 */
package brinetor

class Aside : ElementTag("aside")
