package shape.dk.okbil.pages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import navigation.DialogCategory

/**
 * Holds a message, the priority to present it with and the card dialog it is shown in; the
 * dialog's dismissResponse settles when the user closes it.
 *
 * (Not in the first commit; written from MessageDisplayComponent and MessageCardProviderComponent,
 * its callers.)
 */
class MessageDaldaTraCreator(val message: Message, val priority: DialogPriority?) {

    private val dialog = MessageDialogViewModel()

    fun dialog(): MessageDialogViewModel = dialog

    class MessageDialogViewModel : DaldaTraViewModel() {

        val dismissResponse = Promise<Unit, Exception, Unit>()

        override val id: DialogCategory = DialogCategory.Message

        // A getter, as the base class reads it while it is constructed.
        override val itemViewSelector: OnItemBind<Any>
            get() = OnItemBind { itemBinding, _, _ ->
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.view_message)
            }

        init {
            onDismissCallback = { dismissResponse.returnValue(Unit) }
        }
    }
}
