/*
 * Represents the html element; it extends Tag2 directly and has no span builder.
 */
package brinetor

class Html : Tag2("html")
