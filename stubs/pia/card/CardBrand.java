// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card schemes that the card form tells apart by a number's first digits.
package card;

import java.util.Arrays;
import java.util.List;

import dk.brarono.okarrivalkit.R;

public enum CardBrand {
    VISA("CVV", R.drawable.pia_card_visa, new int[]{3}, 13, 16),
    MASTERCARD("CVC", R.drawable.pia_card_mastercard, new int[]{3}, 16),
    MAESTRO("CVC", R.drawable.pia_card_maestro, new int[]{3}, 12, 13, 14, 15, 16, 17, 18, 19),
    AMEX("CID", R.drawable.pia_card_amex, new int[]{4}, 15),
    DANKORT("CVC", R.drawable.pia_card_dankort, new int[]{3}, 16),
    /** A number of no scheme the SDK takes; its CVC may have either length. */
    NOT_SUPPORTED_CREDIT_CARD("CVC", 0, new int[]{3, 4});

    /** What the scheme calls its security code. */
    private final String codeName;
    public final int iconRes;
    /** The lengths that the scheme's security code may have. */
    public final int[] cvcLength;
    public final List<Integer> validLengths;

    CardBrand(String codeName, int iconRes, int[] cvcLength, Integer... validLengths) {
        this.codeName = codeName;
        this.iconRes = iconRes;
        this.cvcLength = cvcLength;
        this.validLengths = Arrays.asList(validLengths);
    }

    /** The longest security code the scheme has. */
    public int cvcLength() {
        return cvcLength[cvcLength.length - 1];
    }

    /** The scheme of a card number (digits only) by its issuer prefix. */
    public static CardBrand fromNumber(String number) {
        if (number.startsWith("34") || number.startsWith("37")) {
            return AMEX;
        }
        if (number.startsWith("5019")) {
            return DANKORT;
        }
        if (number.startsWith("4")) {
            return VISA;
        }
        int two = number.length() >= 2 && number.substring(0, 2).matches("[0-9]{2}") ? Integer.parseInt(number.substring(0, 2)) : -1;
        int four = number.length() >= 4 && number.substring(0, 4).matches("[0-9]{4}") ? Integer.parseInt(number.substring(0, 4)) : -1;
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return MASTERCARD;
        }
        if (two == 50 || (two >= 56 && two <= 69)) {
            return MAESTRO;
        }
        return NOT_SUPPORTED_CREDIT_CARD;
    }

    /** The security code's name for the form's label; the generic one before a scheme is known. */
    public static String describe(CardBrand brand) {
        return brand == null ? NOT_SUPPORTED_CREDIT_CARD.codeName : brand.codeName;
    }
}
