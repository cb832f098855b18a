/*
 * Contract for anything placed on a navigation stack, identified by a string.
 */
package app.dialog

interface NavigationElement {
    val navigationIdentifier: String
}
