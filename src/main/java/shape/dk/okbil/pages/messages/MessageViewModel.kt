/*
 * Drives a card that pages through the steps of one Message in a tab layout and, on the last step,
 * offers either an action button or a finished state. The constructor turns every step into a
 * MessageStepViewModel in items, and the bound list renders them through itemView. Tab selection
 * updates currentIndex, pageIndex, isFinished and the action fields. Reselecting a tab either
 * closes the card or asks the layout to advance through nextIndex. The card's visibility flag is
 * handed in through setPopoverVisibilityObservable and is cleared when the finished last step is
 * reselected or when the action is pressed.
 */
package shape.dk.okbil.pages.messages

import android.net.Uri
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import com.google.android.material.tabs.TabLayout
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.di.AppComponentFactory
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication

class MessageViewModel(private val message: Message) : DaldaTraViewModel.CardItem {

    @JvmField
    val nextIndex: ObservableInt = ObservableInt(-1)
    @JvmField
    val pageIndex: ObservableInt = ObservableInt(0)
    /**
     * These are layout resources for the finished, upcoming and dot tab views, exposed to the
     * binding as observable ints.
     */
    @JvmField
    val completedView: ObservableInt = ObservableInt(R.layout.custom_tab_finished_view)
    @JvmField
    val nextView: ObservableInt = ObservableInt(R.layout.custom_tab_view)
    @JvmField
    val dotView: ObservableInt = ObservableInt(R.layout.custom_tab_dot)
    @JvmField
    val showActionButton: ObservableBoolean = ObservableBoolean(false)
    @JvmField
    val isFinished: ObservableBoolean = ObservableBoolean(false)
    @JvmField
    val actionTitle: ObservableField<String> = ObservableField()
    /**
     * Filled once in init from message.steps in order, so item i belongs to tab position i.
     */
    @JvmField
    var items: ObservableList<MessageStepViewModel> = ObservableArrayList()

    @JvmField
    val itemView: me.tatarka.bindingcollectionadapter2.OnItemBind<MessageStepViewModel> =
        OnItemBind { itemBinding, _, item ->
            item?.let {
                // 3 is the generated binding variable id of the step layout
                itemBinding.set(
                    3,
                    R.layout.view_message_step
                )
            }
        }

    /**
     * The first action's url, captured when the last tab is selected; onActionPressed parses it.
     */
    private var actionUrl: String? = null
    /**
     * Position of the last selected tab, or -1 before onTabSelected first runs. Reselect derives
     * nextIndex from it, so reselecting tab 1 of 4 sets nextIndex to 2.
     */
    private var currentIndex = -1
    /**
     * Supplied through setPopoverVisibilityObservable; setting it to false hides the card.
     */
    private var isCardVisible: ObservableBoolean? = null

    init {
        addSteps(message)
    }

    private fun addSteps(message: Message) {
        for (step in message.steps) {
            items.add(MessageStepViewModel(step))
        }
    }

    override val navigationIdentifier: String
        get() = "MessageViewModel"
    override val isFinishing: Boolean?
        get() = null
    override val isCardItemIntermediate: Boolean
        get() = false

    /**
     * Every sheet state is logged. Only a drag to the collapsed state is routed to
     * handleBackPressEvent, which returns false here without acting.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {

            }
        }
    }

    override val isDraggable: Boolean?
        get() = null

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        state: BottomSheetState?
    ) {
        // The popover is configured only when one is passed. It is put into the loading state with
        // the message title, its button is hidden, both actions are disabled and the close control
        // is shown.
        if (infoPopoverViewModel != null) {
            val message = CustomApplication.context.getString(
                dk.brarono.okarrivalkit.R.string.title_message
            )
            infoPopoverViewModel.loading.set(true)
            infoPopoverViewModel.buttonVisible.set(false)
            infoPopoverViewModel.primaryEnabled.set(false)
            infoPopoverViewModel.secondaryEnabled.set(false)
            infoPopoverViewModel.iconResource.set(dk.brarono.okarrivalkit.R.drawable.logo_station_information_close_view)
            infoPopoverViewModel.closeVisible.set(true)
            infoPopoverViewModel.message.set(message)
        }
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Always returns false and ignores its argument.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    var onTabClickListener: View.OnClickListener = View.OnClickListener { _ ->
        // Intentionally does nothing
    }

    @JvmField
    var onTabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Closing needs both the finished flag and the last position, which is 3 for a 4-step
            // message. isCardVisible is read with !!, so setPopoverVisibilityObservable must have
            // supplied it first. In every other case reselecting requests the next page.
            if (isFinished.get() && tab.position == message.steps.size - 1) {
                // handle click
                isCardVisible!!.set(false)
            } else {
                nextIndex.set(currentIndex + 1)
                nextIndex.notifyChange()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Don't use
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            currentIndex = tab.position
            if (currentIndex == message.steps.size - 1) {
                // On the last step, a message with at least one action shows a button whose title
                // and url come from its first action, and isFinished and pageIndex stay untouched.
                // A message without actions is marked finished instead.
                if (message.action.isNotEmpty()) {
                    showActionButton.set(true)
                    actionTitle.set(message.action.firstOrNull()?.title)
                    actionUrl = message.action.firstOrNull()?.url
                } else {
                    isFinished.set(true)
                    pageIndex.set(tab.position)
                }
            } else if (currentIndex == message.steps.size - 2 && isFinished.get()) {
                pageIndex.set(tab.position)
            } else {
                isFinished.set(false)
                pageIndex.set(tab.position)
                showActionButton.set(false)
            }
        }
    }

    fun onActionPressed(view: View) {
        // The stored action url goes to the universal link handler, and the card is hidden
        // afterwards if a visibility flag was supplied.
        val uri: Uri = Uri.parse(actionUrl)
        val ulhci: UniversalLinkHandlingComponentInterface =
            AppComponentFactory.universalLinkHandling()
        ulhci.handleUniversalLinkUrl(uri)
        isCardVisible?.set(false)
    }
}
