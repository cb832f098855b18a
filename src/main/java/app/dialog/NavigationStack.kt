/*
 * Ordered list of NavigationElements that can be filled in bulk from several container types and
 * searched by identifier.
 */
package app.dialog

import java.util.Collections

@Suppress("UNCHECKED_CAST")
open class NavigationStack {

    val elements: ArrayList<NavigationElement>

    constructor(size: Int) {
        elements = ArrayList(size)
    }

    constructor() {
        elements = ArrayList()
    }

    // Adds the contents of an array, collection, iterable or iterator
    fun spread(el: Any?) {
        // Null input is ignored rather than raising an error.
        if (el == null) {
            return
        }
        // Collection is checked before Iterable because every Collection is also Iterable. The
        // casts check nothing at insertion, so callers must pass only NavigationElements.
        when (el) {
            is Array<*> -> {
                if (el.isNotEmpty()) {
                    this.elements.ensureCapacity(this.elements.size + el.size)
                    Collections.addAll(this.elements as ArrayList<Any?>, *el)
                }
            }
            is Collection<*> -> this.elements.addAll(el as Collection<NavigationElement>)
            is Iterable<*> -> el.forEach { (this.elements as ArrayList<Any?>).add(it) }
            is Iterator<*> -> while (el.hasNext())
                (this.elements as ArrayList<Any?>).add(el.next())
            else -> throw UnsupportedOperationException("Don't know how to spread ${el::class.java}")
        }
    }

    fun findByNavigationIdentifier(navigationIdentifier: String): NavigationElement? {
        // On duplicate identifiers, the first match in insertion order wins; returns null when
        // none matches.
        return this.elements.firstOrNull { it.navigationIdentifier == navigationIdentifier }
    }

    val size: Int
        get() = elements.size
}
