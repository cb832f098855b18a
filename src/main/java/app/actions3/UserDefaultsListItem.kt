/*
 * List item holding a link to the in-page element with id userdefaults.
 */
package app.actions3

import brinetor.Li

object UserDefaultsListItem : Function1<Li, Unit> {
    override fun invoke(liTag: Li) {
        liTag.a(UserDefaultsLink).attributes.put("href", "#userdefaults")
    }
}
