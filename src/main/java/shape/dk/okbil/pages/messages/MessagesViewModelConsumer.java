/*
 * Like MessagesStateConsumer, routes a consumed value into MessagesViewModel, covering five
 * further callbacks. These are the OK button completion and error handlers, the observers for the
 * sponsor share and message permission pages, and the sponsor support reload. The index from the
 * constructor picks the branch, and each branch hands the view model and the cast value to one
 * static callback.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.pages.messages.MessagePermissionPage;
import dk.brarono.okbilistkit.components.pages.messages.SponsorShareMessagePage;

public final class MessagesViewModelConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final MessagesViewModel viewModel;

    public MessagesViewModelConsumer(MessagesViewModel messagesViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = messagesViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // As with any cast to Void, only a null value passes here.
                MessagesViewModel$createOKButton$button1$1.onCompleted(this.viewModel, (Void) obj);
                return;
            case 1:
                MessagesViewModel$createOKButton$button2$1.onError(this.viewModel, (Exception) obj);
                return;
            case 2:
                MessagesViewModel.setupObservers$lambda5(this.viewModel, (SponsorShareMessagePage) obj);
                return;
            case 3:
                MessagesViewModel.setupObservers$lambda3(this.viewModel, (MessagePermissionPage) obj);
                return;
            // Indices 4 and above call the reload handler, which takes the same
            // SponsorShareMessagePage type as index 2.
            default:
                MessagesViewModel.onSponsorSupportReload$lambda14(this.viewModel, (SponsorShareMessagePage) obj);
                return;
        }
    }
}
