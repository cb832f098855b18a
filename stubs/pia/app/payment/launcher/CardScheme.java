// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card schemes that the merchant app does not take.
package app.payment.launcher;

import java.util.EnumSet;
import java.util.Set;

import card.CardBrand;

public class CardScheme {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Set by the merchant app; none until it excludes one. */
        public final Set<CardBrand> excluded = EnumSet.noneOf(CardBrand.class);

        public boolean isExcluded(CardBrand brand) {
            return excluded.contains(brand);
        }
    }
}
