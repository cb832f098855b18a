/*
 * Shows a stay-in-car card in a popover for a wash, bound to one layout with this view model as
 * its data. When resumed, it disables both popover buttons and hides the button row. The card is
 * closed through onConfirmClicked, which clears the visibility observable the host passed in. Back
 * presses and drags to collapsed change nothing here.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.view.View
import androidx.databinding.ObservableBoolean
import dk.ok.android.findtank.business.BR
import navigation.DialogCategory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind

class TaktWashPopoverStayInCarViewModel : DaldaTraViewModel(), DaldaTraViewModel.CardItem {

    private var isPopoverCardVisible: ObservableBoolean? = null

    override val id: DialogCategory = DialogCategory.TaktWashStayInCarPopover

    override val isFinishing: Boolean get() = false

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean = false

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        // The popover's primary and secondary buttons are disabled and the button row hidden.
        infoPopoverViewModel?.primaryEnabled?.set(false)
        infoPopoverViewModel?.secondaryEnabled?.set(false)
        infoPopoverViewModel?.buttonVisible?.set(false)
    }

    override val isCardItemIntermediate: Boolean
        get() = true

    override val isDraggable: Boolean? get() = null

    /**
     * A new binder is made on each read; only instances of this class get the stay-in-car layout.
     */
    override val itemViewSelector: OnItemBind<Any> get() = OnItemBind { itemBinding, _, viewModel ->
        if ((viewModel is TaktWashPopoverStayInCarViewModel)) {
            itemBinding.set(BR.viewModel, R.layout.view_page_card_stay_in_car)
        }
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // A drag to collapsed goes to handleBackPressEvent, which only returns false, so the card
        // stays open.
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(isPopoverCardVisible: ObservableBoolean?) {
        this.isPopoverCardVisible = isPopoverCardVisible
    }

    override val navigationIdentifier: String
        get() = "TaktWashPopoverStayInCarViewModel"

    /**
     * Hides the card when the host has supplied an observable; otherwise it does nothing.
     */
    fun onConfirmClicked(view: View) {
        isPopoverCardVisible?.set(false)
    }
}
