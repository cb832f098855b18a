/*
 * Turns an info popover action into a call on one of two static
 * AddFavoriteLocationViewModelProviderStepViewModel methods, with the stored view model as the
 * argument. The selector given at construction decides which method runs each time onAction fires.
 */
package shape.dk.okbil.pages.user.favorite_locations;

import app.dialog.InfoPopoverViewModel;

public final class AddFavoriteLocationCallback implements InfoPopoverViewModel.ActionCallback {
    public final int selector;
    public final AddFavoriteLocationViewModelProviderStepViewModel viewModel;

    @Override // app.dialog.InfoPopoverViewModel.ActionCallback
    public final void onAction() {
        // Selector 0 runs the update-state callback, and any other value, not just 1, runs the
        // stop-loading one.
        switch (selector) {
            case 0:
                AddFavoriteLocationViewModelProviderStepViewModel.runUpdateStateCallback(this.viewModel);
                return;
            default:
                AddFavoriteLocationViewModelProviderStepViewModel.runStopLoadingCallback(this.viewModel);
                return;
        }
    }

    public AddFavoriteLocationCallback(AddFavoriteLocationViewModelProviderStepViewModel addFavoriteLocationViewModelProviderStepViewModel, int i) {
        this.selector = i;
        this.viewModel = addFavoriteLocationViewModelProviderStepViewModel;
    }
}
