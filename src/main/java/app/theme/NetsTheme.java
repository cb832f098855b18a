/*
 * Holds a Context and twenty-five ARGB colour ints and serves them through the ThemeColors
 * getters. A theme is built with the full constructor, with the mask constructor that swaps chosen
 * arguments for defaults, or with copy$default, which derives a new theme from an existing one.
 * equals, hashCode and toString all cover the context and the colours in the constructor's
 * parameter order, which is also the bit order of both masks.
 */
package app.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import dk.brarono.okarrivalkit.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetsTheme implements ThemeColors {
    /**
     * Shared theme slots that start as null, so code reading them must allow for null until one is
     * assigned.
     */
    public static NetsTheme DARK_THEME = null;
    public static NetsTheme LIGHT_THEME = null;
    /**
     * Each colour is a packed ARGB int. The fields are public and non-final, so a write after
     * construction changes what equals, hashCode and the getters report.
     */
    public int backgroundColor;
    public int buttonBackgroundColor;
    public int buttonTextColor;
    public int cardIOBackgroundColor;
    public int cardIOButtonBackgroundColor;
    public int cardIOButtonTextColor;
    public int cardIOPreviewFrameColor;
    public int cardIOTextColor;
    /**
     * Part of equality and the hash, so two themes with the same colours but different contexts
     * are unequal.
     */
    public Context context;
    public int labelTextColor;
    public int switchOffTintColor;
    public int switchOnTintColor;
    public int switchThumbColor;
    public int textFieldBackgroundColor;
    public int textFieldBorderColor;
    public int textFieldErrorColor;
    public int textFieldHintColor;
    public int textFieldSuccessColor;
    public int textFieldTextColor;
    public int tokenCardCVCLayoutBackgroundColor;
    public int toolbarColor;
    public int toolbarItemsColor;
    public int toolbarTitleColor;
    public int webViewLoaderColor;
    public int webViewNavigationBarColor;
    public int webViewNavigationBarItemsColor;

    public NetsTheme(Context context, int toolbarColor, int toolbarTitleColor, int toolbarItemsColor, int webViewNavigationBarColor, int webViewNavigationBarItemsColor, int webViewLoaderColor, int backgroundColor, int labelTextColor, int textFieldTextColor, int textFieldBackgroundColor, int buttonTextColor, int switchThumbColor, int switchOnTintColor, int textFieldHintColor, int textFieldBorderColor, int textFieldErrorColor, int textFieldSuccessColor, int cardIOBackgroundColor, int cardIOButtonTextColor, int cardIOPreviewFrameColor, int cardIOTextColor, int tokenCardCVCLayoutBackgroundColor, int switchOffTintColor, int buttonBackgroundColor, int cardIOButtonBackgroundColor) {
        // Only the context is checked, and a null context throws before any field is set; the
        // colour ints are stored without validation.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Every colour is an int passed by position from copy$default and the mask constructor, so
        // reordering parameters would swap colours silently instead of failing to compile.
        this.toolbarColor = toolbarColor;
        this.toolbarTitleColor = toolbarTitleColor;
        this.toolbarItemsColor = toolbarItemsColor;
        this.webViewNavigationBarColor = webViewNavigationBarColor;
        this.webViewNavigationBarItemsColor = webViewNavigationBarItemsColor;
        this.webViewLoaderColor = webViewLoaderColor;
        this.backgroundColor = backgroundColor;
        this.labelTextColor = labelTextColor;
        this.textFieldTextColor = textFieldTextColor;
        this.textFieldBackgroundColor = textFieldBackgroundColor;
        this.buttonTextColor = buttonTextColor;
        this.switchThumbColor = switchThumbColor;
        this.switchOnTintColor = switchOnTintColor;
        this.textFieldHintColor = textFieldHintColor;
        this.textFieldBorderColor = textFieldBorderColor;
        this.textFieldErrorColor = textFieldErrorColor;
        this.textFieldSuccessColor = textFieldSuccessColor;
        this.cardIOBackgroundColor = cardIOBackgroundColor;
        this.cardIOButtonTextColor = cardIOButtonTextColor;
        this.cardIOPreviewFrameColor = cardIOPreviewFrameColor;
        this.cardIOTextColor = cardIOTextColor;
        this.tokenCardCVCLayoutBackgroundColor = tokenCardCVCLayoutBackgroundColor;
        this.switchOffTintColor = switchOffTintColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.cardIOButtonBackgroundColor = cardIOButtonBackgroundColor;
    }

    // Each set bit of mask takes that colour from netsTheme instead of the argument.
    // The context argument is used unless bit 0 is set, in which case the copy keeps netsTheme's context.
    public static NetsTheme copy$default(NetsTheme netsTheme, Context context, int toolbarColor, int toolbarTitleColor, int toolbarItemsColor, int webViewNavigationBarColor, int webViewNavigationBarItemsColor, int webViewLoaderColor, int backgroundColor, int labelTextColor, int textFieldTextColor, int textFieldBackgroundColor, int buttonTextColor, int switchThumbColor, int switchOnTintColor, int textFieldHintColor, int textFieldBorderColor, int textFieldErrorColor, int textFieldSuccessColor, int cardIOBackgroundColor, int cardIOButtonTextColor, int cardIOPreviewFrameColor, int cardIOTextColor, int tokenCardCVCLayoutBackgroundColor, int switchOffTintColor, int buttonBackgroundColor, int cardIOButtonBackgroundColor, int mask) {
        // Bit 0 (value 1) selects the context, then bits 1 to 25 follow the colour parameters in
        // constructor order, so bit n has value 2^n. Example: mask 6 sets bits 1 and 2, taking
        // toolbarColor and toolbarTitleColor from netsTheme while the other 23 colours and the
        // context come from the arguments.
        Context themeContext;
        if ((mask & 1) != 0) {
            themeContext = netsTheme.context;
        } else {
            themeContext = context;
        }
        if ((mask & 2) != 0) {
            // Parameters are overwritten in place, so after these checks each one holds the colour
            // the copy will use.
            toolbarColor = netsTheme.toolbarColor;
        }
        if ((mask & 4) != 0) {
            toolbarTitleColor = netsTheme.toolbarTitleColor;
        }
        if ((mask & 8) != 0) {
            toolbarItemsColor = netsTheme.toolbarItemsColor;
        }
        if ((mask & 16) != 0) {
            webViewNavigationBarColor = netsTheme.webViewNavigationBarColor;
        }
        if ((mask & 32) != 0) {
            webViewNavigationBarItemsColor = netsTheme.webViewNavigationBarItemsColor;
        }
        if ((mask & 64) != 0) {
            webViewLoaderColor = netsTheme.webViewLoaderColor;
        }
        if ((mask & 128) != 0) {
            backgroundColor = netsTheme.backgroundColor;
        }
        if ((mask & 256) != 0) {
            labelTextColor = netsTheme.labelTextColor;
        }
        if ((mask & 512) != 0) {
            textFieldTextColor = netsTheme.textFieldTextColor;
        }
        if ((mask & 1024) != 0) {
            textFieldBackgroundColor = netsTheme.textFieldBackgroundColor;
        }
        if ((mask & 2048) != 0) {
            buttonTextColor = netsTheme.buttonTextColor;
        }
        if ((mask & 4096) != 0) {
            switchThumbColor = netsTheme.switchThumbColor;
        }
        if ((mask & 8192) != 0) {
            switchOnTintColor = netsTheme.switchOnTintColor;
        }
        if ((mask & 16384) != 0) {
            textFieldHintColor = netsTheme.textFieldHintColor;
        }
        if ((mask & 32768) != 0) {
            textFieldBorderColor = netsTheme.textFieldBorderColor;
        }
        if ((mask & 65536) != 0) {
            textFieldErrorColor = netsTheme.textFieldErrorColor;
        }
        if ((mask & 131072) != 0) {
            textFieldSuccessColor = netsTheme.textFieldSuccessColor;
        }
        if ((mask & 262144) != 0) {
            cardIOBackgroundColor = netsTheme.cardIOBackgroundColor;
        }
        if ((mask & 524288) != 0) {
            cardIOButtonTextColor = netsTheme.cardIOButtonTextColor;
        }
        if ((mask & 1048576) != 0) {
            cardIOPreviewFrameColor = netsTheme.cardIOPreviewFrameColor;
        }
        if ((mask & 2097152) != 0) {
            cardIOTextColor = netsTheme.cardIOTextColor;
        }
        if ((mask & 4194304) != 0) {
            tokenCardCVCLayoutBackgroundColor = netsTheme.tokenCardCVCLayoutBackgroundColor;
        }
        if ((mask & 8388608) != 0) {
            switchOffTintColor = netsTheme.switchOffTintColor;
        }
        if ((mask & 16777216) != 0) {
            buttonBackgroundColor = netsTheme.buttonBackgroundColor;
        }
        if ((mask & 33554432) != 0) {
            // The top bit, 33554432 or 2^25, covers the last colour; no higher bit is tested, so
            // higher bits have no effect.
            cardIOButtonBackgroundColor = netsTheme.cardIOButtonBackgroundColor;
        }
        // The null check runs on the chosen context, so a null argument is accepted when bit 0
        // takes netsTheme's non-null context.
        Intrinsics.checkNotNullParameter(themeContext, "context");
        // The result is a new instance, and netsTheme itself is left unchanged.
        return new NetsTheme(themeContext, toolbarColor, toolbarTitleColor, toolbarItemsColor, webViewNavigationBarColor, webViewNavigationBarItemsColor, webViewLoaderColor, backgroundColor, labelTextColor, textFieldTextColor, textFieldBackgroundColor, buttonTextColor, switchThumbColor, switchOnTintColor, textFieldHintColor, textFieldBorderColor, textFieldErrorColor, textFieldSuccessColor, cardIOBackgroundColor, cardIOButtonTextColor, cardIOPreviewFrameColor, cardIOTextColor, tokenCardCVCLayoutBackgroundColor, switchOffTintColor, buttonBackgroundColor, cardIOButtonBackgroundColor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the class is final, this test also rejects null and every other type.
        if (!(obj instanceof NetsTheme)) {
            return false;
        }
        NetsTheme netsTheme = (NetsTheme) obj;
        // The context is compared null-safely with equals and the colours by value, and the first
        // mismatch ends the check.
        return Intrinsics.areEqual(this.context, netsTheme.context) && this.toolbarColor == netsTheme.toolbarColor && this.toolbarTitleColor == netsTheme.toolbarTitleColor && this.toolbarItemsColor == netsTheme.toolbarItemsColor && this.webViewNavigationBarColor == netsTheme.webViewNavigationBarColor && this.webViewNavigationBarItemsColor == netsTheme.webViewNavigationBarItemsColor && this.webViewLoaderColor == netsTheme.webViewLoaderColor && this.backgroundColor == netsTheme.backgroundColor && this.labelTextColor == netsTheme.labelTextColor && this.textFieldTextColor == netsTheme.textFieldTextColor && this.textFieldBackgroundColor == netsTheme.textFieldBackgroundColor && this.buttonTextColor == netsTheme.buttonTextColor && this.switchThumbColor == netsTheme.switchThumbColor && this.switchOnTintColor == netsTheme.switchOnTintColor && this.textFieldHintColor == netsTheme.textFieldHintColor && this.textFieldBorderColor == netsTheme.textFieldBorderColor && this.textFieldErrorColor == netsTheme.textFieldErrorColor && this.textFieldSuccessColor == netsTheme.textFieldSuccessColor && this.cardIOBackgroundColor == netsTheme.cardIOBackgroundColor && this.cardIOButtonTextColor == netsTheme.cardIOButtonTextColor && this.cardIOPreviewFrameColor == netsTheme.cardIOPreviewFrameColor && this.cardIOTextColor == netsTheme.cardIOTextColor && this.tokenCardCVCLayoutBackgroundColor == netsTheme.tokenCardCVCLayoutBackgroundColor && this.switchOffTintColor == netsTheme.switchOffTintColor && this.buttonBackgroundColor == netsTheme.buttonBackgroundColor && this.cardIOButtonBackgroundColor == netsTheme.cardIOButtonBackgroundColor;
    }

    @Override
    public int hashCode() {
        Context context = this.context;
        // Folds the context hash (0 when null) and then each colour in field order with multiplier
        // 31, and int overflow simply wraps. Example: with context hash 1 and every colour 0, the
        // result is 31^25 wrapped to a signed 32-bit int. It covers exactly the fields that equals
        // compares, so equal themes hash alike.
        return ((((((((((((((((((((((((((((((((((((((((((((((((((context != null ? context.hashCode() : 0) * 31) + this.toolbarColor) * 31) + this.toolbarTitleColor) * 31) + this.toolbarItemsColor) * 31) + this.webViewNavigationBarColor) * 31) + this.webViewNavigationBarItemsColor) * 31) + this.webViewLoaderColor) * 31) + this.backgroundColor) * 31) + this.labelTextColor) * 31) + this.textFieldTextColor) * 31) + this.textFieldBackgroundColor) * 31) + this.buttonTextColor) * 31) + this.switchThumbColor) * 31) + this.switchOnTintColor) * 31) + this.textFieldHintColor) * 31) + this.textFieldBorderColor) * 31) + this.textFieldErrorColor) * 31) + this.textFieldSuccessColor) * 31) + this.cardIOBackgroundColor) * 31) + this.cardIOButtonTextColor) * 31) + this.cardIOPreviewFrameColor) * 31) + this.cardIOTextColor) * 31) + this.tokenCardCVCLayoutBackgroundColor) * 31) + this.switchOffTintColor) * 31) + this.buttonBackgroundColor) * 31) + this.cardIOButtonBackgroundColor;
    }

    @Override
    public String toString() {
        // Writes the context through its own toString and each colour as a signed decimal, so
        // opaque colours, whose alpha byte is 0xFF, show as negative numbers such as -1.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("NetsTheme(context=");
        sb2.append(this.context);
        sb2.append(", toolbarColor=");
        sb2.append(this.toolbarColor);
        sb2.append(", toolbarTitleColor=");
        sb2.append(this.toolbarTitleColor);
        sb2.append(", toolbarItemsColor=");
        sb2.append(this.toolbarItemsColor);
        sb2.append(", webViewNavigationBarColor=");
        sb2.append(this.webViewNavigationBarColor);
        sb2.append(", webViewNavigationBarItemsColor=");
        sb2.append(this.webViewNavigationBarItemsColor);
        sb2.append(", webViewLoaderColor=");
        sb2.append(this.webViewLoaderColor);
        sb2.append(", backgroundColor=");
        sb2.append(this.backgroundColor);
        sb2.append(", labelTextColor=");
        sb2.append(this.labelTextColor);
        sb2.append(", textFieldTextColor=");
        sb2.append(this.textFieldTextColor);
        sb2.append(", textFieldBackgroundColor=");
        sb2.append(this.textFieldBackgroundColor);
        sb2.append(", buttonTextColor=");
        sb2.append(this.buttonTextColor);
        sb2.append(", switchThumbColor=");
        sb2.append(this.switchThumbColor);
        sb2.append(", switchOnTintColor=");
        sb2.append(this.switchOnTintColor);
        sb2.append(", textFieldHintColor=");
        sb2.append(this.textFieldHintColor);
        sb2.append(", textFieldBorderColor=");
        sb2.append(this.textFieldBorderColor);
        sb2.append(", textFieldErrorColor=");
        sb2.append(this.textFieldErrorColor);
        sb2.append(", textFieldSuccessColor=");
        sb2.append(this.textFieldSuccessColor);
        sb2.append(", cardIOBackgroundColor=");
        sb2.append(this.cardIOBackgroundColor);
        sb2.append(", CardIOButtonTextColor=");
        sb2.append(this.cardIOButtonTextColor);
        sb2.append(", cardIOPreviewFrameColor=");
        sb2.append(this.cardIOPreviewFrameColor);
        sb2.append(", cardIOTextColor=");
        sb2.append(this.cardIOTextColor);
        sb2.append(", tokenCardCVCLayoutBackgroundColor=");
        sb2.append(this.tokenCardCVCLayoutBackgroundColor);
        sb2.append(", switchOffTintColor=");
        sb2.append(this.switchOffTintColor);
        sb2.append(", buttonBackgroundColor=");
        sb2.append(this.buttonBackgroundColor);
        sb2.append(", cardIOButtonBackgroundColor=");
        sb2.append(this.cardIOButtonBackgroundColor);
        sb2.append(")");
        return sb2.toString();
    }

    // Each set bit of mask replaces that argument with its default colour.
    public NetsTheme(Context context, int toolbarColor, int toolbarTitleColor, int toolbarItemsColor, int webViewNavigationBarColor, int webViewNavigationBarItemsColor, int webViewLoaderColor, int backgroundColor, int labelTextColor, int textFieldTextColor, int textFieldBackgroundColor, int buttonTextColor, int switchThumbColor, int switchOnTintColor, int textFieldHintColor, int textFieldBorderColor, int textFieldErrorColor, int textFieldSuccessColor, int cardIOBackgroundColor, int cardIOButtonTextColor, int cardIOPreviewFrameColor, int cardIOTextColor, int tokenCardCVCLayoutBackgroundColor, int switchOffTintColor, int buttonBackgroundColor, int cardIOButtonBackgroundColor, int mask) {
        // The context bit (value 1) is not read here: context always comes from the argument and
        // also resolves the resource-backed defaults before the delegated constructor checks it
        // for null. The literal defaults are -1, which is 0xFFFFFFFF or opaque white, and
        // ViewCompat.MEASURED_STATE_MASK, which is 0xFF000000 or opaque black; the rest come from
        // colour resources through ContextCompat.getColor. Example: mask 2 | 8 sets toolbarColor
        // to -1 and toolbarItemsColor to the pia_custom_blue_tint_color resource.
        this(context, (mask & 2) != 0 ? -1 : toolbarColor, (mask & 4) != 0 ? ViewCompat.MEASURED_STATE_MASK : toolbarTitleColor, (mask & 8) != 0 ? ContextCompat.getColor(context, R.color.pia_custom_blue_tint_color) : toolbarItemsColor, (mask & 16) != 0 ? -1 : webViewNavigationBarColor, (mask & 32) != 0 ? ContextCompat.getColor(context, R.color.pia_custom_blue_tint_color) : webViewNavigationBarItemsColor, (mask & 64) != 0 ? ContextCompat.getColor(context, R.color.pia_custom_blue_tint_color) : webViewLoaderColor, (mask & 128) != 0 ? ContextCompat.getColor(context, R.color.pia_silver_color) : backgroundColor, (mask & 256) != 0 ? ViewCompat.MEASURED_STATE_MASK : labelTextColor, (mask & 512) != 0 ? ViewCompat.MEASURED_STATE_MASK : textFieldTextColor, (mask & 1024) != 0 ? -1 : textFieldBackgroundColor, (mask & 2048) != 0 ? -1 : buttonTextColor, (mask & 4096) != 0 ? -1 : switchThumbColor, (mask & 8192) != 0 ? ContextCompat.getColor(context, R.color.pia_light_gray_color) : switchOnTintColor, (mask & 16384) != 0 ? ContextCompat.getColor(context, R.color.pia_light_gray_color) : textFieldHintColor, (mask & 32768) != 0 ? ContextCompat.getColor(context, R.color.pia_light_gray_color) : textFieldBorderColor, (mask & 65536) != 0 ? ContextCompat.getColor(context, android.R.color.holo_red_dark) : textFieldErrorColor, (mask & 131072) != 0 ? ContextCompat.getColor(context, R.color.pia_green_dark_color) : textFieldSuccessColor, (mask & 262144) != 0 ? ViewCompat.MEASURED_STATE_MASK : cardIOBackgroundColor, (mask & 524288) != 0 ? ContextCompat.getColor(context, R.color.dark_white_color) : cardIOButtonTextColor, (mask & 1048576) != 0 ? ViewCompat.MEASURED_STATE_MASK : cardIOPreviewFrameColor, (mask & 2097152) != 0 ? -1 : cardIOTextColor, (mask & 4194304) != 0 ? -1 : tokenCardCVCLayoutBackgroundColor, (mask & 8388608) != 0 ? ContextCompat.getColor(context, R.color.pia_gray_color) : switchOffTintColor, (mask & 16777216) != 0 ? ContextCompat.getColor(context, R.color.dark_custom_blue_tint_color) : buttonBackgroundColor, (mask & 33554432) != 0 ? -1 : cardIOButtonBackgroundColor);
    }

    @Override
    public int getTextFieldErrorColor() {
        // Each getter implements ThemeColors and returns its field as stored, whether it came from
        // an argument, a mask default or a later field write. With mask value 65536, this is the
        // platform holo_red_dark colour.
        return this.textFieldErrorColor;
    }

    @Override
    public int getTextFieldHintColor() {
        return this.textFieldHintColor;
    }

    /**
     * With mask value 524288, this is the dark_white_color resource resolved through the theme's
     * context.
     */
    @Override
    public int getCardIOButtonTextColor() {
        return this.cardIOButtonTextColor;
    }

    @Override
    public int getSwitchOnTintColor() {
        return this.switchOnTintColor;
    }

    @Override
    public int getTextFieldTextColor() {
        return this.textFieldTextColor;
    }

    @Override
    public int getWebViewLoaderColor() {
        return this.webViewLoaderColor;
    }

    /**
     * With mask value 1048576, this is opaque black from MEASURED_STATE_MASK.
     */
    @Override
    public int getCardIOPreviewFrameColor() {
        return this.cardIOPreviewFrameColor;
    }

    @Override
    public int getCardIOBackgroundColor() {
        return this.cardIOBackgroundColor;
    }

    @Override
    public int getTextFieldSuccessColor() {
        // With mask value 131072, this is the pia_green_dark_color resource.
        return this.textFieldSuccessColor;
    }

    /**
     * With mask value 4, this is opaque black, the same default used for label and text-field
     * text.
     */
    @Override
    public int getToolbarTitleColor() {
        return this.toolbarTitleColor;
    }

    @Override
    public int getCardIOTextColor() {
        return this.cardIOTextColor;
    }

    @Override
    public int getSwitchOffTintColor() {
        // With mask value 8388608, this is the pia_gray_color resource, unlike the on tint, which
        // defaults to pia_light_gray_color.
        return this.switchOffTintColor;
    }

    @Override
    public int getCardIOButtonBackgroundColor() {
        return this.cardIOButtonBackgroundColor;
    }

    @Override
    public int getTextFieldBackgroundColor() {
        return this.textFieldBackgroundColor;
    }

    @Override
    public int getButtonBackgroundColor() {
        // With mask value 16777216, this is the dark_custom_blue_tint_color resource, while the
        // button text defaults to -1.
        return this.buttonBackgroundColor;
    }

    @Override
    public int getLabelTextColor() {
        return this.labelTextColor;
    }

    @Override
    public int getToolbarItemsColor() {
        // With mask value 8, this is pia_custom_blue_tint_color, shared with the web view bar
        // items and loader defaults.
        return this.toolbarItemsColor;
    }

    /**
     * With mask value 2, this returns -1.
     */
    @Override
    public int getToolbarColor() {
        return this.toolbarColor;
    }

    @Override
    public int getButtonTextColor() {
        return this.buttonTextColor;
    }

    @Override
    public int getTokenCardCVCLayoutBackgroundColor() {
        // With mask value 4194304, this returns -1.
        return this.tokenCardCVCLayoutBackgroundColor;
    }

    @Override
    public int getWebViewNavigationBarItemsColor() {
        return this.webViewNavigationBarItemsColor;
    }

    @Override
    public int getWebViewNavigationBarColor() {
        return this.webViewNavigationBarColor;
    }

    @Override
    public int getSwitchThumbColor() {
        // With mask value 4096, this returns -1.
        return this.switchThumbColor;
    }

    /**
     * With mask value 128, this is the pia_silver_color resource resolved through the theme's
     * context.
     */
    @Override
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * With mask value 32768, this is the pia_light_gray_color resource, the same default as
     * switchOnTintColor and textFieldHintColor.
     */
    @Override
    public int getTextFieldBorderColor() {
        return this.textFieldBorderColor;
    }
}
