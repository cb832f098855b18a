/*
 * Forwards bottom sheet events of a DaldaTraDialog to its view model. Each state change is
 * recorded in the fragment's stateHistory. A drag is turned back to expanded when dragging is
 * disallowed. Slide fractions become BottomSheetState values stored on the fragment.
 */
package app.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

class PopoverSheetCallback(
  val fragment: DaldaTraDialog,
  val viewModel: DaldaTraViewModel,
  val behavior: BottomSheetBehavior<*>
) : BottomSheetBehavior.BottomSheetCallback() {

  @Synchronized override fun onStateChanged(
    bottomSheet: View,
    @BottomSheetBehavior.State sheetState: Int
  ) {
    fragment.stateHistory.add(sheetState)
    if (viewModel.isFinishing == true) {
      // the state is only read while finishing, never changed
      behavior.state
    } else if (sheetState == BottomSheetBehavior.STATE_DRAGGING) {
      // isDraggable wins over draggableOverride; only an explicit false blocks dragging, and null
      // in both allows it.
      if ((viewModel.isDraggable ?: fragment.draggableOverride) == false) behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // A hide counts as drag-to-collapse when DRAGGING is among the last three recorded states, for
    // example DRAGGING, SETTLING, HIDDEN.
    if (sheetState == BottomSheetBehavior.STATE_HIDDEN && fragment.stateHistory.takeLast(3).contains(BottomSheetBehavior.STATE_DRAGGING)) {
      viewModel.onDialogState(BottomSheetState.DragToCollapsedState(bottomSheet))
    }
  }

  @Synchronized override fun onSlide(bottomSheet: View, fraction: Float) {
    val nextState = when {
      fraction == -1F -> BottomSheetState.CollapsedState(bottomSheet, fraction)
      fraction == 1F -> BottomSheetState.ExpandedState(bottomSheet, fraction)
      // From the initial -1F, a first fraction of 0.3 is larger, so it yields SlidingUpState.
      fraction > fragment.state.fraction -> BottomSheetState.SlidingUpState(bottomSheet, fraction)
      fraction < fragment.state.fraction -> BottomSheetState.SlidingDownState(bottomSheet, fraction)
      else -> BottomSheetState.UnknownState(bottomSheet, fraction)
    }

    // The view model is told only when the position changes, but the stored state is replaced
    // every time.
    if (nextState.position != fragment.state.position) viewModel.onDialogState(nextState)
    fragment.state = nextState
  }

}
