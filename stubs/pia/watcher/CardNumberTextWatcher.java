// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): watches the card number field; a number of its scheme's longest length is complete.
package watcher;

import android.widget.EditText;

import java.util.Collections;

import app.favorites.FavoriteLocationUtils;
import card.CardBrand;

public class CardNumberTextWatcher extends FieldWatcher {

    /** The field is the one it watches. */
    public CardNumberTextWatcher(EntryWatcherListener listener, EditText field) {
        super(listener);
    }

    @Override
    boolean isComplete(String text) {
        String number = FavoriteLocationUtils.stripWhitespaceAndSlashes(text);
        CardBrand brand = CardBrand.fromNumber(number);
        return brand != CardBrand.NOT_SUPPORTED_CREDIT_CARD && number.length() == Collections.max(brand.validLengths);
    }
}
