// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the colours of its screens.
package theme;

import android.content.Context;
import android.graphics.Color;

public class Theme {

    private static Theme cached;

    private final int tintColor;
    private final int backgroundColor;
    private final int progressColor;

    public Theme(int tintColor, int backgroundColor, int progressColor) {
        this.tintColor = tintColor;
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
    }

    /** The theme that the screens use, made once: dark controls on a light bar. */
    public static synchronized Theme getCachedTheme(Context context) {
        if (cached == null) {
            cached = new Theme(Color.rgb(0x21, 0x21, 0x21), Color.rgb(0xEE, 0xEE, 0xEE), Color.rgb(0x00, 0x7A, 0xC3));
        }
        return cached;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getProgressColor() {
        return progressColor;
    }
}
