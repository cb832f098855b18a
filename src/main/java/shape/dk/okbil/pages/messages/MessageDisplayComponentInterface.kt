/*
 * Contract for showing messages in dialogs. Three calls return a Promise with no value, one
 * overload requires a priority, and displayConsumerPaymentMethodsMessage returns nothing to wait
 * on.
 */
package shape.dk.okbil.pages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

interface MessageDisplayComponentInterface {

    fun displayMessage(message: Message): Promise<Void?, Exception?, Void?>


    fun displayMobilePayMessage(priority: DialogPriority?): Promise<Void?, Exception?, Void?>


    fun displayMessage(message: Message, priority: DialogPriority): Promise<Void?, Exception?, Void?>


    fun displayConsumerPaymentMethodsMessage()


}
