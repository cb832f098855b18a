/*
 * Dispatches a consumed value to one of three callbacks, keeping either a Promise or a
 * MessagesSettingsViewModel in the same Object field. With the Promise constructor, index 0 passes
 * an IOException to the MobilePay message failure handler and index 1 passes a Result to the
 * payment methods message callback. The view model constructor fixes index 2, which routes a
 * MessagesSettingsPageError to the view model's load error handler.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.pages.messages.MessagesSettingsPageError;

import java.io.IOException;

public final class MessagesSettingsConsumer implements Consumer {
    // Selects which callback receives the consumed value.
    public final int caseIndex;
    public final Object target;

    /**
     * Must receive 0 or 1; any other index reaches the default branch, which casts the stored
     * Promise to MessagesSettingsViewModel.
     */
    public MessagesSettingsConsumer(Promise promise, int i) {
        this.caseIndex = i;
        this.target = promise;
    }

    public MessagesSettingsConsumer(MessagesSettingsViewModel messagesSettingsViewModel) {
        this.caseIndex = 2;
        this.target = messagesSettingsViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MessageDisplayComponent.failMobilePayMessage$lambda19((Promise) this.target, (IOException) obj);
                return;
            case 1:
                MessageDisplayComponent$displayConsumerPaymentMethodsMessage$decisionBlockPayment$1.displayConsumerPaymentMethodsMessage$lambda41$lambda40((Promise) this.target,
                        (Result) obj);
                return;
            default:
                MessagesSettingsViewModel.onLoadError$lambda4((MessagesSettingsViewModel) this.target, (MessagesSettingsPageError) obj);
                return;
        }
    }
}
