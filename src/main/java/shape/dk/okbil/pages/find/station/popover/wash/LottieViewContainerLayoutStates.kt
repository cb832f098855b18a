/*
 * Pairs each container layout state with an R.id resource id held in constraintId.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import dk.ok.android.findtank.business.R

enum class LottieViewContainerLayoutStates(val constraintId: Int) {
    WAITING_STATE(R.id.waitingStateConstraint),
    STATE_LOADED(R.id.stateLoadedConstraint),
}
