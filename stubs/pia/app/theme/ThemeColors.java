// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the colours of the SDK's card form.
package app.theme;

public interface ThemeColors {
    int backgroundColor();

    /** A field's border while it is valid. */
    int highlightColor();

    /** A field's border while it is not. */
    int borderColor();

    int getInputTextColor();

    int getInputBackgroundColor();

    int getInputBorderColor();

    int getInputHintColor();

    int getSwitchThumbColor();

    int getSwitchTrackOnColor();

    int getSwitchOffColor();

    int getLabelTextColor();

    int getFormBackgroundColor();

    int getButtonTextColor();

    int getButtonBackgroundColor();
}
