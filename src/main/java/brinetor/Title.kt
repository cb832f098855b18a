/*
 * Represents a title element; it extends Tag2 directly and has no span builder.
 */
package brinetor

class Title : Tag2("title")
