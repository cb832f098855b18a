/*
 * Routes a consumed value to one of six MessagesViewModel callbacks, chosen by the index given at
 * construction. The targets are the OK button completion handler and the observers for sponsor
 * update state, app kind, a list, a boolean flag and the sponsor support page. Each branch passes
 * the stored view model first and casts the value to the type its callback takes. Every index from
 * 5 upward reaches the sponsor support page branch.
 */
package shape.dk.okbil.pages.messages;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSupportPage;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState;
import dk.brarono.sharedapplication.AppKind;

import java.util.List;

public final class MessagesStateConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final MessagesViewModel viewModel;

    public MessagesStateConsumer(MessagesViewModel messagesViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = messagesViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // The value is cast to Void, which has no instances, so only null can arrive here
                // without a ClassCastException.
                MessagesViewModel$createOKButton$button2$1.onCompleted(this.viewModel, (Void) obj);
                return;
            case 1:
                MessagesViewModel.setupObservers$lambda11(this.viewModel, (SponsorUpdateState) obj);
                return;
            case 2:
                MessagesViewModel.setupObservers$lambda10(this.viewModel, (AppKind) obj);
                return;
            case 3:
                MessagesViewModel.setupObservers$lambda0(this.viewModel, (List) obj);
                return;
            case 4:
                MessagesViewModel.setupObservers$lambda2(this.viewModel, (Boolean) obj);
                return;
            default:
                MessagesViewModel.setupObservers$lambda6(this.viewModel, (SponsorSupportPage) obj);
                return;
        }
    }
}
