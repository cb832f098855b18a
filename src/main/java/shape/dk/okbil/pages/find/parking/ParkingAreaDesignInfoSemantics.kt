/*
 * Adapts a ConstraintLayout Measurer into a semantics lambda that, when applied to a node's
 * semantics, sets the measurer as that node's design-info provider.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

private class ParkingAreaDesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.setDesignInfoProvider(
            measurer
        )
    }
}
