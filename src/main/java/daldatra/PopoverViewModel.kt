/*
 * Wraps an item and a composable lambda as a card item for a bottom-sheet popover. When the card
 * resumes, it pushes its title, count, pixel width and close icon into the shared
 * InfoPopoverViewModel. The composable field exposes an ItemData whose Compose calls the lambda
 * with the item and this view model, so the content can read state such as dialogState.
 * Bottom-sheet state changes are stored in dialogState, and a back press hides the given
 * visibility observable.
 */
package daldatra

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.map.overlay.ItemData

class PopoverViewModel<T>(
    item: T,
    val count: Int?,
    val widthDp: Int,
    compose: @Composable (T, PopoverViewModel<*>) -> Unit
) : DaldaTraViewModel.CardItem {

    companion object

    val content = compose
    /**
     * Set this before the card resumes, because onCardItemResume reads it at that point.
     */
    var closeIconRes: Int = R.drawable.logo_station_information_close_view
    /**
     * When left empty, resume disables the primary action instead of setting a title.
     */
    var title: String = ""
    var popoverVisibility: ObservableBoolean? = null
        private set
    /**
     * Built once at construction, and it is the only place the item is captured.
     */
    val composable = ObservableField<ItemData>(object : ItemData {
        @Composable
        override fun Compose() {
            content(item, this@PopoverViewModel)
        }
    })

    val dialogState = mutableStateOf<BottomSheetState?>(null)

    /**
     * Every instance shares this value, whatever T is, because simpleName ignores the type
     * argument.
     */
    private val identifier: String = PopoverViewModel::class.java.simpleName

    override val navigationIdentifier: String get() = identifier

    override val isCardItemIntermediate: Boolean get() = false

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetPagerState: BottomSheetState?
    ) {
        if (title.isEmpty()) {
            infoPopoverViewModel?.primaryEnabled?.set(false)
        } else {
            infoPopoverViewModel?.title?.set(title)
        }
        infoPopoverViewModel?.selected?.set(false)
        infoPopoverViewModel?.contentVisible?.set(true)
        // A null, zero or negative count leaves stepIndex untouched, while a count of 3 sets it to
        // 3.
        count?.takeIf { it > 0 }?.let { infoPopoverViewModel?.stepIndex?.set(it) }
        // Converts widthDp to pixels with the system density: 320 dp at density 2.0 gives 640,
        // truncated by toInt.
        infoPopoverViewModel?.badgeCount?.set((widthDp * Resources.getSystem().displayMetrics.density).toInt())
        infoPopoverViewModel?.iconResource?.set(closeIconRes)
        infoPopoverViewModel?.buttonVisible?.set(false)
    }

    override fun onDialogState(receivedDialogState: BottomSheetState) {
        // This is Compose state, so content that reads it recomposes on each change.
        dialogState.value = receivedDialogState
        if (receivedDialogState is BottomSheetState.DragToCollapsedState) {
        }
    }

    override fun setPopoverVisibilityObservable(popoverVisibility: ObservableBoolean?) {
        this.popoverVisibility = popoverVisibility
    }

    override fun handleBackPressEvent(popoverVisibility: ObservableBoolean?): Boolean {
        // Hides the observable passed in, not the stored one, and returns true to mark the press
        // handled.
        popoverVisibility?.set(false)
        return true
    }
}
