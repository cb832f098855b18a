/*
 * Models bottom-sheet states as a sealed hierarchy. Each subclass carries a drag fraction and a
 * fixed SheetPosition tag, and every subclass except DefaultState also holds the sheet's View.
 * sheetView gives uniform access to that view and returns null for the default state. Because the
 * when over the sealed class must cover every subclass, a new subclass must also get a branch in
 * sheetView.
 */
package dk.brarono.sharedapplication.ui.dialog

import android.view.View

sealed class BottomSheetState(val fraction: Float, val position: SheetPosition) {
    class DefaultState(fraction: Float) : BottomSheetState(fraction, SheetPosition.defaultPosition)

    class SlidingUpState(@JvmField val view: View, fraction: Float) :
            BottomSheetState(fraction, SheetPosition.slidingUp)

    class SlidingDownState(@JvmField val view: View, fraction: Float) :
            BottomSheetState(fraction, SheetPosition.slidingDown)

    class ExpandedState(@JvmField val view: View, fraction: Float) :
            BottomSheetState(fraction, SheetPosition.expanded)

    class CollapsedState(@JvmField val view: View, fraction: Float) :
            BottomSheetState(fraction, SheetPosition.collapsed)

    /**
     * Always uses a fraction of -1, since none is passed in.
     */
    class DragToCollapsedState(@JvmField val view: View) :
            BottomSheetState(-1f, SheetPosition.dragToCollapsed)

    class UnknownState(@JvmField val view: View, fraction: Float) :
            BottomSheetState(fraction, SheetPosition.unknown)

    enum class SheetPosition {
        defaultPosition,
        slidingUp,
        slidingDown,
        expanded,
        collapsed,
        dragToCollapsed,
        unknown
    }

    val sheetView: View?
        get() = when (this) {
            is CollapsedState -> view
            is DefaultState -> null
            is DragToCollapsedState -> view
            is ExpandedState -> view
            is SlidingDownState -> view
            is SlidingUpState -> view
            is UnknownState -> view
        }

}
