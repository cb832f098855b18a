/*
 * Bottom-sheet card that lists BradaRa entries for sharing. In init, each entry in bradaRaList is
 * wrapped, in list order, in a ShareSponsorItemViewModel that is bound to the item_share_sponsor
 * layout. A row click passes its Uri to onClicked when the Uri is non-null, then hides the card
 * through the observable that the host supplies via setPopoverVisibilityObservable. Until that
 * call, isCardVisibles is null and the hiding step is skipped.
 */
package shape.dk.okbil.pages.user.sponsor

import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import dk.ok.android.findtank.business.BR
import navigation.DialogCategory
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.cardstate.BradaRa
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

class ShareBradaRaListViewModel(val bradaRaList: List<BradaRa>,
                                    private val bradaRaFeatureStatus: BradaRaFeatureStatus,
                                    val onClicked: (uri: Uri?) -> Unit) : DaldaTraViewModel(), DaldaTraViewModel.CardItem {

    // UI State
    var isCardVisibles : ObservableBoolean? = null
    // End UI State

    var sponsorItems: ObservableArrayList<Any> = ObservableArrayList()

    /**
     * Items that are not ShareSponsorItemViewModel get no layout set on their binding.
     */
    val sponsorItemView: OnItemBind<Any> = OnItemBind<Any> { itemBinding, _, item ->
        if (item is ShareSponsorItemViewModel) itemBinding.set(BR.viewModel, R.layout.item_share_sponsor)
    }

    init {
        //Create List of ViewModels for the ObservableArrayList
        for(sponsor in bradaRaList) {
            sponsorItems.add(ShareSponsorItemViewModel(sponsor, bradaRaFeatureStatus, { url ->
                if(url != null) {
                    onClicked.invoke(url)
                }
                // Runs even when url is null, so a row click closes the card whether or not a link
                // was produced.
                isCardVisibles?.set(false)
            }))
        }
    }

    /**
     * The fully qualified class name serves as the navigation key.
     */
    override val navigationIdentifier: String get() = ShareBradaRaListViewModel::class.java.name

    override fun onCardItemResume(
            infoPopover: InfoPopoverViewModel?,
            keyboardHandler: KeyboardHandler?,
            bottomSheetState: BottomSheetState?) {
        infoPopover?.showCancelMessage("DEL OPFORDRING")
    }

    override fun setPopoverVisibilityObservable(isCardVisibles: ObservableBoolean?) {
        this.isCardVisibles = isCardVisibles
    }

    /**
     * Always returns false, so the back press is never consumed here.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    /**
     * Identifies this card to the dialog host as the BradaRaList category.
     */
    override val id: DialogCategory get() = DialogCategory.BradaRaList

    override val isFinishing: Boolean? get() = false

    override val isDraggable: Boolean? get() = null

    /**
     * Binds the card itself to its container layout, using the same variable id as the rows.
     */
    override val itemViewSelector: OnItemBind<Any> get() = OnItemBind<Any> { itemBinding, _, item ->
        if (item is ShareBradaRaListViewModel) itemBinding.set(BR.viewModel, R.layout.share_sponsor_club_list)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Only a drag to the collapsed state is routed anywhere; it goes through
        // handleBackPressEvent, whose result is not used.
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override val isCardItemIntermediate: Boolean get() = false

}
