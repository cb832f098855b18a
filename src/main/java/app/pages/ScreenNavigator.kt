/*
 * Contract for moving the app to a given Screen.
 */
package app.pages

import shape.dk.okbil.widgets.Screen

interface ScreenNavigator {
    fun navigateTo(screen: Screen)
}
