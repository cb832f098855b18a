/*
 * Feeds a value delivered through Consumer into one of four static
 * FavoriteLocationDetailsViewModel handlers, two taking an Exception and two taking a Void. The
 * selector fixed at construction picks the handler, and the stored view model is passed first.
 */
package shape.dk.okbil.pages.user.favorite_locations;

import dk.brarono.componentkit2.functions.Consumer;

public final class FavoriteLocationDetailsEventConsumer implements Consumer {
    public final int selector;
    public final FavoriteLocationDetailsViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Each case casts the untyped value to its handler's parameter: 0 and 1 need an Exception,
        // the rest a Void, which can only be null. A payload of another type throws
        // ClassCastException.
        switch (selector) {
            case 0:
                FavoriteLocationDetailsViewModel.onUpdateFailed(this.viewModel, (Exception) value);
                return;
            case 1:
                FavoriteLocationDetailsViewModel.onDeleteFailed(this.viewModel, (Exception) value);
                return;
            case 2:
                FavoriteLocationDetailsViewModel.onNotificationUpdated(this.viewModel, (Void) value);
                return;
            default:
                FavoriteLocationDetailsViewModel.onNotificationAdded(this.viewModel, (Void) value);
                return;
        }
    }

    public FavoriteLocationDetailsEventConsumer(FavoriteLocationDetailsViewModel favoriteLocationDetailsViewModel, int i) {
        this.selector = i;
        this.viewModel = favoriteLocationDetailsViewModel;
    }
}
