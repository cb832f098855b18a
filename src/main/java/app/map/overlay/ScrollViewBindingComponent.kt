/*
 * An empty class with no members, state or behaviour.
 */
package app.map.overlay

class ScrollViewBindingComponent {
}
