/*
 * Each call returns a fresh PointOfInterestCardModeComponent, constructed without arguments, typed
 * as Any.
 */
package app.components2

import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponent

object PointOfInterestCardModeProvider : () -> Any {
    override fun invoke(): Any {
        return PointOfInterestCardModeComponent()
    }
}
