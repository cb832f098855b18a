// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card form's colours for the light and the dark (night) mode.
package app.support;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import app.theme.ThemeColors;

public final class ThemeCache {

    /** By the configuration's night-mode bits. */
    public static final Map<Integer, ThemeColors> cache = new HashMap<>();

    private ThemeCache() {
    }

    public static ThemeColors create(int nightBits, Context context) {
        boolean dark = nightBits == Configuration.UI_MODE_NIGHT_YES;
        int surface = dark ? Color.rgb(0x21, 0x21, 0x21) : Color.WHITE;
        int text = dark ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21);
        int hint = Color.rgb(0x9E, 0x9E, 0x9E);
        int accent = Color.rgb(0x00, 0x7A, 0xC3);
        int error = Color.rgb(0xD3, 0x2F, 0x2F);
        return new Colors(surface, text, hint, accent, error);
    }

    private static final class Colors implements ThemeColors {
        private final int surface;
        private final int text;
        private final int hint;
        private final int accent;
        private final int error;

        Colors(int surface, int text, int hint, int accent, int error) {
            this.surface = surface;
            this.text = text;
            this.hint = hint;
            this.accent = accent;
            this.error = error;
        }

        @Override public int backgroundColor() { return surface; }
        @Override public int highlightColor() { return accent; }
        @Override public int borderColor() { return error; }
        @Override public int getInputTextColor() { return text; }
        @Override public int getInputBackgroundColor() { return surface; }
        @Override public int getInputBorderColor() { return hint; }
        @Override public int getInputHintColor() { return hint; }
        @Override public int getSwitchThumbColor() { return surface; }
        @Override public int getSwitchTrackOnColor() { return accent; }
        @Override public int getSwitchOffColor() { return hint; }
        @Override public int getLabelTextColor() { return text; }
        @Override public int getFormBackgroundColor() { return surface; }
        @Override public int getButtonTextColor() { return Color.WHITE; }
        @Override public int getButtonBackgroundColor() { return accent; }
    }
}
