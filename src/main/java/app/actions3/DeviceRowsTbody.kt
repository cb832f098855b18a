/*
 * Fills the device table body with eight rows, added in the same order as the tr calls below.
 */
package app.actions3

import brinetor.TBody

val DeviceRowsTbody = fun TBody.() {
    tr(PushNotificationsRow)
    tr(AppLanguageRow)
    tr(HeaderRowBlock)
    tr(AppVersionInfoRow)
    tr(CrashTableRow)
    tr(DeviceLanguageRow)
    tr(FreeSpaceRow)
    tr(AndroidVersionRow)
}
