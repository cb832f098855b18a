/*
 * Represents a head element; it extends Tag2 directly, so it has no span builder.
 */
package brinetor

class Head : Tag2("head")
