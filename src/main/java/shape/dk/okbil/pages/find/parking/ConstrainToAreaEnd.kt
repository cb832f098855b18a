/*
 * Used as a constraint block, it places the element right after the reference's end edge, with
 * both top edges aligned.
 */
package shape.dk.okbil.pages.find.parking

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainToAreaEnd(private val areaName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(areaName.end)
        constrainAs.top.linkTo(areaName.top)
    }
}
