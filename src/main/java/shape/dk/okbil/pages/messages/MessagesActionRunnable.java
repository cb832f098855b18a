/*
 * Packs the arguments of one of four deferred actions into a single Runnable, so they can be
 * handed to anything that accepts a Runnable and invoked later. Each constructor fixes the case
 * index and stores its three arguments in the generic target, argument and extra fields. run then
 * casts them back and calls the matching static method on MessageDisplayComponent,
 * OnboardingFlowPageProviderComponent, ProductPurchaseReceiptProviderComponent or
 * ProductSelectionProvider. The field each constructor fills must match the cast that run applies
 * for that case.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage;
import dk.brarono.okbilistkit.entities.messages.Message;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import java.util.List;

import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderComponent;

import torsaria.UIComponents.ProductPurchaseReceiptProviderComponent;
import torsaria.UIComponents.ProductSelectionProvider;
import torsaria.definitions.PaymentTransactionData;

public final class MessagesActionRunnable implements Runnable {
    // Selects which action is run; set by the chosen constructor.
    public final int caseIndex;
    /**
     * The object the action works on: the Message in case 0, otherwise the component or provider
     * that is passed first to its static method.
     */
    public final Object target;
    /**
     * Holds the Promise in cases 0, 1 and 3, but the payment transaction data in case 2.
     */
    public final Object argument;
    /**
     * Holds the dialog priority, onboarding page, receipt text or product list, depending on the
     * case.
     */
    public final Object extra;

    public MessagesActionRunnable(Message message, Promise promise, DialogPriority dialogPriority) {
        this.caseIndex = 0;
        this.target = message;
        this.argument = promise;
        this.extra = dialogPriority;
    }

    /**
     * Stores the page in extra and the promise in argument, the reverse of the parameter order;
     * run reads them back in that same arrangement.
     */
    public MessagesActionRunnable(OnboardingFlowPageProviderComponent component, OnboardingFlowPage page, Promise promise) {
        this.caseIndex = 1;
        this.target = component;
        this.extra = page;
        this.argument = promise;
    }

    public MessagesActionRunnable(ProductPurchaseReceiptProviderComponent component,
            PaymentTransactionData.ProductPaymentTransactionData data, String text) {
        this.caseIndex = 2;
        this.target = component;
        this.argument = data;
        this.extra = text;
    }

    public MessagesActionRunnable(ProductSelectionProvider provider, List list, Promise promise) {
        this.caseIndex = 3;
        this.target = provider;
        this.extra = list;
        this.argument = promise;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                MessageDisplayComponent.presentMessageDialog$lambda6((Message) this.target, (Promise) this.argument, (DialogPriority) this.extra);
                return;
            case 1:
                OnboardingFlowPageProviderComponent.showOnboardingFlowPage$lambda8((OnboardingFlowPageProviderComponent) this.target, (OnboardingFlowPage) this.extra,
                        (Promise) this.argument);
                return;
            case 2:
                ProductPurchaseReceiptProviderComponent.purchaseStarted$lambda4$lambda3((ProductPurchaseReceiptProviderComponent) this.target,
                        (PaymentTransactionData.ProductPaymentTransactionData) this.argument, (String) this.extra);
                return;
            // Covers index 3, the only value left that any constructor sets.
            default:
                ProductSelectionProvider.showProducts$lambda4$lambda3((ProductSelectionProvider) this.target, (List) this.extra, (Promise) this.argument);
                return;
        }
    }
}
