package app.binding;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableInt;

import app.bootstrap.AppState;

/**
 * Puts the colour of a colour resource into an observable colour that a binding shows, resolved
 * with the application's context (and so its theme and configuration).
 */
public class ColorBindings {

    public static void setColor(@ColorRes int colorResource, ObservableInt color) {
        color.set(ContextCompat.getColor(AppState.appContext, colorResource));
    }

    public static void applyColor(@ColorRes int colorResource, ObservableInt color) {
        setColor(colorResource, color);
    }

    public static void setColorResource(@ColorRes int colorResource, ObservableInt color) {
        setColor(colorResource, color);
    }
}
