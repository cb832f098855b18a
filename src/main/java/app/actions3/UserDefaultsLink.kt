/*
 * Anchor block whose only content is the link text UserDefaults.
 */
package app.actions3

import brinetor.Anchor

object UserDefaultsLink : Function1<Anchor, Unit> {
    override fun invoke(aTag: Anchor) {
        aTag.addText("UserDefaults")
    }
}
