/*
 * Adds the page's section links in the order listed here, which sets their display order. Links
 * such as #logs or #parking target span ids set by the sections.
 */
package app.actions3

import brinetor.Ul

object NavigationList : Function1<Ul, Unit> {
    override fun invoke(ul: Ul) {
        ul.ul(InformationLink2)
        ul.ul(AppSystemDetailsLink)
        ul.ul(ConfigurationLink)
        ul.ul(AppStateItem)
        ul.ul(LocationServicesItem)
        ul.ul(EVChargingItem)
        ul.ul(ParkingLinkBlock)
        ul.ul(PushNotificationsLink)
        ul.ul(LogsLinkBlock)
        ul.ul(UserDefaultsListItem)
        ul.ul(CrashesLink2)
    }
}
