/*
 * Base for tags that need a span builder, which appends each span after running its init lambda.
 */
package brinetor

abstract class ElementTag(tagName: String, elementClass: String = "") : Tag2(tagName, elementClass) {
    fun span(init: Span.() -> Unit) = initChild(Span(), init)
}
