/*
 * Dispatches a consumed value to one of three UserViewModel callbacks, chosen at construction.
 * Index 0 passes a Result to the retry handler of a shown message, 1 passes the MyOK button
 * visibility flag, and any other index passes a LocalUser for login state changes.
 */
package shape.dk.okbil.pages.user;

import app.cardstate.LocalUser;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

public final class UserRetryConsumer implements Consumer {
    // Selects which view model callback receives the consumed value.
    public final int caseIndex;
    public final UserViewModel viewModel;

    public UserRetryConsumer(UserViewModel userViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = userViewModel;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.caseIndex) {
            case 0:
                UserViewModel$showMessage$retry$1.onClick$lambda3(this.viewModel, (Result) obj);
                return;
            case 1:
                // A null Boolean is passed on unchanged, since the cast does not unbox it.
                UserViewModel.listenMyOKButtonVisibility$lambda7(this.viewModel, (Boolean) obj);
                return;
            default:
                UserViewModel.becomeObserverToLoginStateChanges$lambda1(this.viewModel, (LocalUser) obj);
                return;
        }
    }
}
