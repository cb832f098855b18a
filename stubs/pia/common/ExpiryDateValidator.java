// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the expiry date rule that the card form's presenter keeps (it checks the date itself).
package common;

public class ExpiryDateValidator<T> {
    public final int kind;

    public ExpiryDateValidator(int kind) {
        this.kind = kind;
    }
}
