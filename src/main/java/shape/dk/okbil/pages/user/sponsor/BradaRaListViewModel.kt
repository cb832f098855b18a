/*
 * Backs a bottom-sheet card that lists sponsor clubs and lets the user pick, change or drop one.
 * Loading starts in init. The club list is fetched, sorted and passed to doSearch, which filters
 * it into searchSponsorClubs and calls setContent. setContent waits for the current zip code, then
 * rebuilds items as sections: the selected club, local clubs and letter groups. A club click sets
 * committedBradaRa, and updateBradaRa sends a change or removal; on success handleCompletedUpdate
 * stores the new selection, rebuilds the list and reports an action. Header and keyboard calls do
 * nothing until onCardItemResume has stored their handlers.
 */
package shape.dk.okbil.pages.user.sponsor

import app.parking.payment2.PaymentComponent
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.places_search.LocationZipCodeComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponentInterface
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorUpdateInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.cardstate.BradaRa
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import java.util.Locale

/**
 * selectedBradaRa starts as the caller's selection and is replaced by each successful update and
 * by the matching instance from each reload; garnoLor is passed unchanged to every change and
 * removal request.
 */
class BradaRaListViewModel(
    private val garnoLor: GarnoLor?,
    private var selectedBradaRa: BradaRa?,
    private val bradaRaFeatureStatus: BradaRaFeatureStatus?,
    private val sponsorUpdateListener: SponsorUpdateInterface
) : ItemSupportClubViewModel.OnItemSupportClubClickListener, DaldaTraViewModel.CardItem {

    /**
     * Used for change and removal requests, while retrieveSupportClubs reads the same
     * userPermissionComponent directly to load the list.
     */
    private val bradaRaComponent: BradaRaListPageComponentInterface =
        AppComponentFactory.instance.userPermissionComponent
    /**
     * The club the next updateBradaRa call submits; null means the current club is to be removed.
     */
    private var committedBradaRa: BradaRa? = null
    val viewState: ObservableField<State> = ObservableField(State.CONTENT)
    /**
     * Full club list, sorted by name ignoring case; each successful load swaps in a new copy.
     */
    private var sponsorClubs: MutableList<BradaRa> = ArrayList()
    /**
     * Subset of sponsorClubs that matches the last search; setContent takes the selected club out
     * of it so it is not listed again under its letter.
     */
    private val searchSponsorClubs: MutableList<BradaRa> = ArrayList()
    /**
     * False while a change or removal request is pending, and true again after success or a
     * reported error.
     */
    val isClickable: ObservableBoolean = ObservableBoolean()
    val clearSearch = ObservableBoolean()
    /**
     * Rows bound to the list, a mix of header and club view models in display order.
     */
    val items = ObservableArrayList<Any>()
    /**
     * Picks the layout for each row type; items of any other type get no binding.
     */
    val itemView = OnItemBind<Any> { itemBinding, position, item ->
        when (item) {
            is ItemSupportClubViewModel -> itemBinding.set(BR.viewModel, R.layout.item_support_club)
            is ItemSupportClubHeaderViewModel -> itemBinding.set(BR.viewModel, R.layout.item_headers)
        }
    }
    /**
     * The last club placed in a letter group, kept across loop steps so it can be flagged isLast
     * when the next group starts or the loop ends.
     */
    private var referenceToLastViewModel: ItemSupportClubViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null
    private var isCardVisible: ObservableBoolean? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    /**
     * Each state carries the view ids it hands to ViewSwitcher: the club list for CONTENT and the
     * loading view for LOADING.
     */
    enum class State(vararg viewIds: Int) : ViewSwitcher.ViewState {
        CONTENT(
            R.id.list_search_clubs
        ),
        LOADING(dk.brarono.okarrivalkit.R.id.loading);

        override var viewIds: IntArray = viewIds
    }

    fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    private fun didChangeSelectedBradaRa() {
        sendSupportClubInformationToListActivity(selectedBradaRa)
        onClearClicked(null)
    }

    private fun didFailToChangeSelectedBradaRa() {
        stopAnimation()
    }

    private fun handleCompletedUpdate(
        newSelectedClub: BradaRa?,
        removed: Boolean,
        selected: Boolean
    ) {
        // The selection is stored before the list is rebuilt, so the rebuild puts the new club in
        // the top section.
        selectedBradaRa = newSelectedClub
        setListToClickable(true)
        didChangeSelectedBradaRa()
        // removed wins over selected: a removal reports Removed, a switch from an existing club
        // reports Changed, and a first pick with no prior club reports Added.
        if (removed) {
            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.SponsorAction(PaymentComponent.Action.BradaRaAction.Removed)
            )
        } else if (selected) {
            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.SponsorAction(PaymentComponent.Action.BradaRaAction.Changed)
            )
        } else {
            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.SponsorAction(PaymentComponent.Action.BradaRaAction.Added)
            )
        }
    }

    private fun reloadSponsorClubs() {
        retrieveSupportClubs()
    }

    private fun retrieveSupportClubs() {
        AppComponentFactory.instance.userPermissionComponent.sponsorClubs()
            .onMainResult { clubResult ->
                clubResult.value?.let {

                    sponsorClubs.clear()
                    // The result is copied into a new ArrayList, so the sort below does not
                    // reorder the list the component returned.
                    sponsorClubs = ArrayList(clubResult.value)
                    // The selection is swapped for the freshly loaded instance with the same id,
                    // so later equality checks, such as contains in setContent, match the list's
                    // own objects.
                    selectedBradaRa?.let { previouslySelectedClub ->
                        sponsorClubs.firstOrNull { club -> club.id == previouslySelectedClub.id }
                            ?.let { updatedClub ->
                                selectedBradaRa = updatedClub

                            }
                    }
                    // setContent groups clubs by first letter in one pass, so the sort keeps each
                    // letter's clubs together; for example Aab, bif and Cph stay in that order
                    // whatever their case.
                    sponsorClubs.sortWith(Comparator { s1, s2 -> s1.name.compareTo(s2.name, ignoreCase = true) })
                    doSearch("")
                } ?: viewState.set(State.CONTENT)
            }
    }

    private fun setContent() {
        LocationZipCodeComponent(AppComponentFactory.instance.location)
            .currentZipCode()
            .onMainResult { result ->
                // items is emptied only when the zip code result arrives: the club list's answer
                // and the list's binding each ask for the content before the first result, and
                // each result rebuilds the whole list.
                items.clear()
                selectedBradaRa?.let { club ->
                    val headerNew = "DIN KLUB ELLER FORENING"
                    items.add(ItemSupportClubHeaderViewModel(headerNew))
                    items.add(
                        ItemSupportClubViewModel(
                            club,
                            bradaRaFeatureStatus,
                            this,
                            true,
                            true
                        )
                    )
                    // contains and remove compare with equals; they find the club when
                    // selectedBradaRa is the list's own instance, as retrieveSupportClubs
                    // arranges.
                    if ((searchSponsorClubs.size != 0) && searchSponsorClubs.contains(selectedBradaRa)) {
                        searchSponsorClubs.remove(club)
                    }
                }

                // If the zip lookup fails, the local section is skipped and the rest of the list
                // still builds.
                if (result.resultType != Result.ResultType.ERROR) {
                    val localclubs: MutableList<BradaRa> = mutableListOf()
                    for (bradaRa in sponsorClubs) {
                        // Exact match only: a club numbered 9000 counts as local for zip 9000,
                        // while one numbered 900 does not. Local clubs come from the full list,
                        // not from the search result.
                        if (bradaRa.number.toString() == result.value) {
                            localclubs.add(bradaRa)
                        }
                    }

                    if (localclubs.size > 0) {
                        val header = "LOKALE KLUBBER OG FORENINGER"
                        items.add(ItemSupportClubHeaderViewModel(header))
                        for (bradaRa in localclubs) {
                            items.add(
                                ItemSupportClubViewModel(
                                    bradaRa,
                                    bradaRaFeatureStatus,
                                    this,
                                    false,
                                    false
                                )
                            )
                        }
                    }
                }
                if (searchSponsorClubs.size != 0) {
                    var currentLetter = ""
                    // Digit header is only added once
                    var digitHeaderAdded = false

                    // Clubs whose names start with a digit are collected here and added after the lettered groups
                    val toCombine: MutableList<Any> = ArrayList()
                    // Worked example with sorted clubs 1. FC, Aab, Aalborg and Bif: 1. FC goes to
                    // toCombine under #, Aab opens header A and Aalborg joins it, then Bif flags
                    // Aalborg as last and opens B. After the loop Bif is flagged too, and # with
                    // 1. FC is appended at the end.
                    for (j in searchSponsorClubs.indices) {
                        val sponsor = searchSponsorClubs[j]
                        val name = sponsor.name
                        // Reads the first character, so every club name needs at least one
                        // character.
                        val firstChar = name[0].toString()
                        val groupLabel = firstChar.lowercase(Locale.getDefault())
                        // Only digits go to the # group; any other first character, letter or
                        // punctuation, opens its own group.
                        val isDigit = Character.isDigit(groupLabel[0])
                        if (isDigit) {
                            if (!digitHeaderAdded) {
                                val numberHeader = "#"
                                val header: ItemSupportClubHeaderViewModel =
                                    ItemSupportClubHeaderViewModel(
                                        numberHeader
                                    )
                                toCombine.add(header)
                                digitHeaderAdded = true
                            }
                            val sportClubVm = ItemSupportClubViewModel(
                                sponsor,
                                bradaRaFeatureStatus,
                                this,
                                false,
                                false
                            )
                            toCombine.add(sportClubVm)
                        } else if (!groupLabel.equals(currentLetter, ignoreCase = true)) {
                            // A new letter group starts: the previous club closes its group
                            referenceToLastViewModel?.isLast?.set(true)

                            // Labels are compared in lowercase so that a and A fall into one
                            // group; the header shows the uppercase form.
                            val header: ItemSupportClubHeaderViewModel =
                                ItemSupportClubHeaderViewModel(groupLabel.uppercase(Locale.getDefault()))
                            items.add(header)
                            currentLetter = groupLabel
                            val sportClubVm = ItemSupportClubViewModel(
                                sponsor,
                                bradaRaFeatureStatus,
                                this,
                                false,
                                false
                            )
                            referenceToLastViewModel = sportClubVm
                            items.add(sportClubVm)
                        } else {
                            val sportClubVm = ItemSupportClubViewModel(
                                sponsor,
                                bradaRaFeatureStatus,
                                this,
                                false,
                                false
                            )
                            referenceToLastViewModel = sportClubVm
                            items.add(sportClubVm)
                        }
                    }
                    // The last lettered club closes the final letter group
                    if (currentLetter.isNotEmpty()) {
                        referenceToLastViewModel?.isLast?.set(true)
                    }
                    items.addAll(toCombine)
                    viewState.set(State.CONTENT)
                }
            }
    }

    /**
     * A null argument leaves isClickable unchanged.
     */
    private fun setListToClickable(clickable: Boolean?) {
        if (clickable != null) {
            isClickable.set(clickable)
        }
    }

    /**
     * Hides the spinner on every club row after a failed request; header rows are skipped.
     */
    private fun stopAnimation() {
        for (item in items) {
            if (item is ItemSupportClubViewModel) {
                item.hideSpinner()
            }
        }
    }


    private fun updateBradaRa() {
        setListToClickable(false)
        // Read into a local so the result callback uses the club this request was for, even if
        // another click replaces committedBradaRa in the meantime.
        val committedClub = committedBradaRa
        if (committedClub != null) {
            val wasSelected = this.selectedBradaRa != null
            // committedBradaRa is non-null in this branch, so wasRemoved is always false. The
            // reported action is Changed if a club was already selected, and Added if none was.
            val wasRemoved = this.committedBradaRa == null

            bradaRaComponent.changeBradaRa(committedClub, garnoLor)
                .onMainResult { result ->
                    when (result.resultType) {
                        Result.ResultType.SUCCESS -> {
                            // Update UI and selected club
                            handleCompletedUpdate(committedClub, wasRemoved, wasSelected)
                        }

                        else -> {
                            // Only a result that carries an error restores clickability and hides
                            // the spinners.
                            if (result.error != null) {
                                setListToClickable(true)
                                didFailToChangeSelectedBradaRa()
                            }
                        }
                    }
                }
        } else { // Deselect club
            val wasSelected = this.selectedBradaRa != null
            // committedBradaRa is null here, so wasRemoved is always true and a success reports
            // Removed.
            val wasRemoved = this.committedBradaRa == null
            bradaRaComponent.removeBradaRa(garnoLor)
                .onMainResult { result ->
                    when (result.error) {
                        null -> {
                            // Update UI and selected club
                            handleCompletedUpdate(null, wasRemoved, wasSelected)
                        }

                        else -> {
                            setListToClickable(true)
                            didFailToChangeSelectedBradaRa()

                        }
                    }
                }
        }
    }

    /**
     * Notifies the header so it can refresh, then rebuilds the list with an empty search.
     */
    private fun sendSupportClubInformationToListActivity(bradaRa: BradaRa?) {
        daldaTraHeaderViewModel?.notifyCallback()
        doSearch("")
    }

    /**
     * Rebuilds the visible list; an empty search shows every club. Matching is a substring test on
     * the lowercased name, city and number, so searching 12 finds club number 1234.
     */
    fun doSearch(search: String) {
        searchSponsorClubs.clear()
        if (TextUtils.isEmpty(search)) {
            searchSponsorClubs.addAll(sponsorClubs)
        } else {
            for (bradaRa in sponsorClubs) {
                if (bradaRa.name.lowercase(Locale.getDefault()).contains(search)
                    || bradaRa.city.lowercase(Locale.getDefault())
                        .contains(search)
                    || bradaRa.number.toString().lowercase(Locale.getDefault())
                        .contains(search)
                    || bradaRa.name.lowercase(Locale.getDefault())
                        .contains(search)
                ) {
                    searchSponsorClubs.add(bradaRa)
                }
            }
        }
        setContent()
    }

    /**
     * Does nothing until onCardItemResume has supplied a handler.
     */
    fun hideKeyboard() = hideSoftKeyboard?.hideKeyboard(false)

    // ------------------
    // --- Popover Interface ---
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Always returns false and changes nothing.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    /**
     * Uses the class's simple name as the navigation id.
     */
    override val navigationIdentifier: String get() = BradaRaListViewModel::class.java.simpleName


    override fun onCardItemResume(
        headerViewModel: InfoPopoverViewModel?,
        hideSoftKeyboard: KeyboardHandler?,
        state: BottomSheetState?
    ) {
        // Both are kept for later: the header is notified after each completed update, and the
        // handler backs hideKeyboard.
        this.daldaTraHeaderViewModel = headerViewModel
        this.hideSoftKeyboard = hideSoftKeyboard

        // Puts the header into this card's look: no title text and no primary button, content
        // shown and selection off.
        headerViewModel?.title?.set("")
        headerViewModel?.reset()
        headerViewModel?.stepIndex?.set(dk.brarono.okarrivalkit.R.drawable.ic_icon_sport_club_default)
        headerViewModel?.iconResource?.set(dk.brarono.okarrivalkit.R.drawable.logo_station_information_close_view)
        headerViewModel?.contentVisible?.set(true)
        headerViewModel?.buttonVisible?.set(false)
        headerViewModel?.primaryText?.set(null)
        headerViewModel?.primaryEnabled?.set(false)
        headerViewModel?.tipVisible?.set(false)
        headerViewModel?.selected?.set(false)

        // Each resume reports one screen visit.
        trackScreenVisit()
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    /**
     * Both properties defer to the interface's default implementations.
     */
    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    // ------------------

    fun onClearClicked(view: View?) {
        // Setting false and then true makes the value change on every call, so an observer sees
        // each clear even when the field was already true.
        clearSearch.set(false)
        clearSearch.set(true)
    }

    override fun onClubItemClicked(club: BradaRa?) {
        // Clicking the club that is already selected leaves committedBradaRa null.
        // updateBradaRa then takes the removal path, so a second click deselects. A null club
        // does the same.
        committedBradaRa = club
            ?.takeUnless { selectedBradaRa?.id == it.id }
        updateBradaRa()
    }

    /**
     * Follows the same rule as onClubItemClicked: unchecking the selected club, or passing null,
     * submits a removal.
     */
    override fun onClubItemUnChecked(bradaRa: BradaRa?) {
        committedBradaRa = bradaRa
            ?.takeUnless { selectedBradaRa?.id == it.id }
        updateBradaRa()
    }

    override fun onDialogState(state: BottomSheetState) {
        // Logs every state change at error level; only the two collapsed states pass the current
        // selection to sponsorUpdateListener.
        Logger2.e("[DaldaTraDialog] %s", state)
        if (state is BottomSheetState.DragToCollapsedState) {
            // handleBackPressEvent only returns false, so this call has no side effect.
            handleBackPressEvent(null)
            sponsorUpdateListener.onSponsorUpdate(selectedBradaRa)
        } else if (state is BottomSheetState.CollapsedState) {
            handleBackPressEvent(null)
            sponsorUpdateListener.onSponsorUpdate(selectedBradaRa)

        }
    }

    /**
     * Shows the loading view and fetches the club list again.
     */
    fun onRetryClicked(view: View?) {
        viewState.set(State.LOADING)
        reloadSponsorClubs()
    }

    /**
     * Must stay below the property declarations. Kotlin runs initializers in source order, so
     * viewState and isClickable have to exist before this block uses them. The list stays in
     * LOADING until the club list's answer arrives; a failed one shows CONTENT with no clubs.
     */
    init {
        setListToClickable(true)
        viewState.set(State.LOADING)
        reloadSponsorClubs()
    }
}
