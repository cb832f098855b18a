/*
 * Dispatches an info popover action to one of three static handlers, each given the stored
 * FavoriteLocationDetailsViewModel. The selector passed at construction fixes which handler runs,
 * so one instance always triggers the same action.
 */
package shape.dk.okbil.pages.user.favorite_locations;

import app.dialog.InfoPopoverViewModel;

public final class FavoriteLocationDetailsCallback implements InfoPopoverViewModel.ActionCallback {
    public final int selector;
    public final FavoriteLocationDetailsViewModel viewModel;

    @Override // app.dialog.InfoPopoverViewModel.ActionCallback
    public final void onAction() {
        // Only 0 and 1 are matched, so 2 and every other value outside 0–1 run the update-state
        // save handler.
        switch (selector) {
            case 0:
                FavoriteLocationDetailsViewModel$inputModified$1.onPopoverAction(this.viewModel);
                return;
            case 1:
                FavoriteLocationDetailsViewModel.onStopLoadingSave(this.viewModel);
                return;
            default:
                FavoriteLocationDetailsViewModel.onUpdateStateSave(this.viewModel);
                return;
        }
    }

    public FavoriteLocationDetailsCallback(FavoriteLocationDetailsViewModel favoriteLocationDetailsViewModel, int i) {
        this.selector = i;
        this.viewModel = favoriteLocationDetailsViewModel;
    }
}
