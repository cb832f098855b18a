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
        switch (selector) {
            case 0:
                FavoriteLocationDetailsViewModel$inputModified$1.onPopoverActionWithoutViewModel();
                return;
            default:
                AddFavoriteLocationViewModelProviderStepViewModel.onCardItemResumeLambdaNoOp();
                return;
        }
    }

    public AddFavoriteLocationStepCallback(int i) {
        this.selector = i;
    }
}
