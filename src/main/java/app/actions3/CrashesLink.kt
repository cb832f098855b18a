/*
 * Anchor block whose only content is the link text Crashes.
 */
package app.actions3

import brinetor.Anchor

object CrashesLink : Function1<Anchor, Unit> {
    override fun invoke(aTag: Anchor) {
        aTag.addText("Crashes")
    }
}
