/*
 * Used as a constraint block, it places the element directly below the reference and lines up
 * their start edges.
 */
package shape.dk.okbil.pages.find.parking

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainToAreaStart(private val areaName: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(areaName.start)
        constrainAs.top.linkTo(areaName.bottom)
    }
}
