/*
 * Represents a style element; it extends Tag2 directly, so it has no span builder.
 */
package brinetor

class Style : Tag2("style")
