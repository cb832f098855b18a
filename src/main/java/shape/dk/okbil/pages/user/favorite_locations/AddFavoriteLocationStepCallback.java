package shape.dk.okbil.pages.user.favorite_locations;

import app.dialog.InfoPopoverViewModel;

/**
 * Needs no view model, so two shared static instances cover both actions; selector 0 runs the
 * popover action, any other the card-item resume handler.
 */
public final class AddFavoriteLocationStepCallback implements InfoPopoverViewModel.ActionCallback {
    public static final AddFavoriteLocationStepCallback secondInstance = new AddFavoriteLocationStepCallback(1);
    public static final AddFavoriteLocationStepCallback firstInstance = new AddFavoriteLocationStepCallback(0);
    public final int selector;

    @Override // app.dialog.InfoPopoverViewModel.ActionCallback
    public final void onAction() {
        // Both actions are empty lambdas of the Kotlin view models (the decompiled code named their
        // synthetic classes, FavoriteLocationDetailsViewModel$inputModified$1 and a no-op of
        // AddFavoriteLocationViewModelProviderStepViewModel), so neither selector does anything.
        switch (selector) {
            case 0:
                return;
            default:
                return;
        }
    }

    public AddFavoriteLocationStepCallback(int selector) {
        this.selector = selector;
    }
}
