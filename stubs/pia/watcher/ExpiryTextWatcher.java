// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): watches the expiry date field (MM/YY); four digits are complete.
package watcher;

import app.favorites.FavoriteLocationUtils;

public class ExpiryTextWatcher extends FieldWatcher {

    public ExpiryTextWatcher(EntryWatcherListener listener) {
        super(listener);
    }

    @Override
    boolean isComplete(String text) {
        return FavoriteLocationUtils.stripWhitespaceAndSlashes(text).length() == 4;
    }
}
