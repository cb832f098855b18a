/*
 * Anchor block whose only content is the link text Information.
 */
package app.actions3

import brinetor.Anchor

object InformationLink : Function1<Anchor, Unit> {
    override fun invoke(aTag: Anchor) {
        aTag.addText("Information")
    }
}
