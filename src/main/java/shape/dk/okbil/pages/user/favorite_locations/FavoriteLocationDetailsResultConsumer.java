/*
 * Adapts a Consumer to three static FavoriteLocationDetailsViewModel handlers, selected once by
 * the int given at construction, and calls each with the stored view model and the delivered
 * value.
 */
package shape.dk.okbil.pages.user.favorite_locations;

import dk.brarono.componentkit2.functions.Consumer;

public final class FavoriteLocationDetailsResultConsumer implements Consumer {
    public final int selector;
    public final FavoriteLocationDetailsViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 casts to Void, so its value can only be null. Selector 1 and every unmatched
        // value cast to Exception, and any other payload type throws ClassCastException.
        switch (selector) {
            case 0:
                FavoriteLocationDetailsViewModel.onDeleteSucceeded(this.viewModel, (Void) value);
                return;
            case 1:
                FavoriteLocationDetailsViewModel.onNotificationAddFailed(this.viewModel, (Exception) value);
                return;
            default:
                FavoriteLocationDetailsViewModel.onNotificationRemoveFailed(this.viewModel, (Exception) value);
                return;
        }
    }

    public FavoriteLocationDetailsResultConsumer(FavoriteLocationDetailsViewModel favoriteLocationDetailsViewModel, int i) {
        this.selector = i;
        this.viewModel = favoriteLocationDetailsViewModel;
    }
}
