package shape.dk.okbil.pages.messages

import android.view.View
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.di.AppComponentFactory
import dk.brarono.okbilistkit.entities.messages.Message
import support.DateFormatting.formatDateTimeLabel

/**
 * List row for one message on the messages page. A tap shows the message's steps (which marks it
 * read) and greys the row's date.
 *
 * (Not in the first commit; written from MessagesViewModel and the item_message binding.)
 */
class ItemMessageViewModel(val message: Message) {

    @JvmField
    val headerText: ObservableField<String> = ObservableField(message.title)
    @JvmField
    val descriptionText: ObservableField<String> = ObservableField(message.subtitle)
    @JvmField
    val date: ObservableField<String> = ObservableField(formatDateTimeLabel(message.date, AppState.appContext))
    @JvmField
    val isRead: ObservableField<Boolean> = ObservableField(message.isRead)

    private val messageDisplayComponent: MessageDisplayComponentInterface =
        AppComponentFactory.instance.createMessageDisplay()

    fun onMessageClicked(view: View) {
        messageDisplayComponent.displayMessage(message)
        isRead.set(true)
    }
}
