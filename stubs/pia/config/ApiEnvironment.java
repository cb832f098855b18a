// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): which of the provider's environments the SDK talks to.
package config;

import android.graphics.drawable.GradientDrawable;

public final class ApiEnvironment {

    /** The provider's test terminal instead of the production one. */
    public static boolean isTest;

    /** The wallet apps' test builds (Vipps' test app) instead of the store apps. */
    public static boolean testMode;

    /** Whether the card form asks for the card's security code; the merchant app may turn it off. */
    public static boolean cvcEnabled = true;

    /** Fills a field's or button's shape with the merchant app's colour for a disabled control. */
    public static void applyColor(GradientDrawable shape, int background, Integer disabledColor) {
        shape.setColor(disabledColor);
    }

    /** Rounds a shape's corners by the merchant app's radius, at most to half the control's height. */
    public static void applyCornerRadius(GradientDrawable shape, int height, Integer radius) {
        shape.setCornerRadius(height > 0 ? Math.min(radius, height / 2f) : radius);
    }

    private ApiEnvironment() {
    }
}
