/*
 * Contract for enabling the default favourite-location notification, resolving with no value.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import dk.brarono.componentkit2.Promise

interface FavoriteLocationNotificationInformerPageComponentInterface {
    fun enabledNotification(): Promise<Void, Exception, Unit>
}
