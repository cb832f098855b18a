// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card form's security code rule: the code must have one of the lengths of the card's scheme.
package validators;

import app.favorites.FavoriteLocationUtils;
import card.CardBrand;

public class CvcLengthValidator {
    /** The lengths allowed; either length until the card number shows its scheme. */
    public int[] target = CardBrand.NOT_SUPPORTED_CREDIT_CARD.cvcLength;

    public boolean matchesLength(String text) {
        String code = FavoriteLocationUtils.stripWhitespaceAndSlashes(text);
        if (code.isEmpty()) {
            return false;
        }
        for (int length : target) {
            if (length == code.length()) {
                return true;
            }
        }
        return false;
    }
}
