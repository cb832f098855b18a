// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): how the merchant app styled the SDK's pay button.
package paybutton;

import eu.quamera.pia.utils.validator.PayButtonTextLabelOption;

public class ButtonStyle {

    /** The style in force; unstyled until the merchant app sets one. */
    public static ButtonStyle defaultStyle = new ButtonStyle();

    /** A layout of the merchant app's own for the pay button; null for the SDK's. */
    public Integer layout;

    /** The merchant app's colour for a disabled control; null for the theme's. */
    public Integer disabledColor;

    /** The corner radius of the form's fields; null for the SDK's. */
    public Integer cornerRadius;

    /** The button's margins; null for none. */
    public Integer buttonMarginLeft;
    public Integer buttonMarginRight;
    public Integer buttonMarginBottom;

    /** Whether the card form's button says pay or reserve. */
    public PayButtonTextLabelOption payButtonLabel = PayButtonTextLabelOption.PAY;
}
