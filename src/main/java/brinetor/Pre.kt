/*
 * Represents a pre element, taking span and text children through ElementTag.
 */
package brinetor

class Pre : ElementTag("pre")
