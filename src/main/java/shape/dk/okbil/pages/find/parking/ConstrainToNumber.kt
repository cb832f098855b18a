/*
 * Used as a constraint block, it puts the element just after the number reference's end edge, with
 * top edges aligned.
 */
package shape.dk.okbil.pages.find.parking

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainToNumber(private val number: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(number.end)
        constrainAs.top.linkTo(number.top)
    }
}
