/*
 * Wraps a Promise so that a Result delivered to consume is passed, together with that promise, to
 * one of four static callbacks in MessageCardProviderComponent and MessageDisplayComponent code.
 * The index comes from the caller; 0 to 2 pick specific callbacks and any other value selects the
 * last one, so an out-of-range index is never rejected.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

public final class MessagesPromiseResultConsumer implements Consumer {
    // Selects which callback receives the consumed result.
    public final int caseIndex;
    public final Promise promise;

    public MessagesPromiseResultConsumer(Promise promise, int i) {
        this.caseIndex = i;
        this.promise = promise;
    }

    @Override
    public final void consume(Object obj) {
        // Every branch casts the value to Result, so a value of any other type fails with
        // ClassCastException before a callback runs.
        switch (this.caseIndex) {
            case 0:
                MessageCardProviderComponent.showMessageDialog$lambda5(this.promise, (Result) obj);
                return;
            case 1:
                MessageDisplayComponent.onConsumerForceOnboarding$lambda7(this.promise, (Result) obj);
                return;
            case 2:
                MessageDisplayComponent$displayConsumerPaymentMethodsMessage$decisionBlockPayment$1.displayConsumerPaymentMethodsMessage$lambda41$lambda34(this.promise, (Result) obj);
                return;
            default:
                MessageDisplayComponent$displayConsumerPaymentMethodsMessage$decisionBlockPayment$1.displayConsumerPaymentMethodsMessage$lambda41$lambda37(this.promise, (Result) obj);
                return;
        }
    }
}
