/*
 * Routes a consumed value into UserViewModel: index 0 sends a Result to the consent page
 * replacement callback, and any other index sends a StateComponentState to the observer created in
 * setupObserver. The view model and index are fixed when the consumer is built.
 */
package shape.dk.okbil.pages.user;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.state.StateComponentState;

public final class UserViewModelConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final UserViewModel viewModel;

    public UserViewModelConsumer(UserViewModel userViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = userViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                UserViewModel.replaceConsentPage$lambda0(this.viewModel, (Result) obj);
                return;
            // Any index but 0 lands here, so index values are never validated.
            default:
                UserViewModel.setupObserver$lambda9(this.viewModel, (StateComponentState) obj);
                return;
        }
    }
}
