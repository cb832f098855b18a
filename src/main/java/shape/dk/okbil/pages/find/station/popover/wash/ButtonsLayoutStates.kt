/*
 * Two stop-button layout states, each carrying the resource id of the constraint that lays it out.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.annotation.IdRes
import dk.ok.android.findtank.business.R

enum class ButtonsLayoutStates(@IdRes val constraintId: Int) {
    STOP_BUTTON_VISIBLE(R.id.stopButtonVisibleConstraint), STOP_BUTTON_GONE(R.id.stopButtonHiddenConstraint)
}
