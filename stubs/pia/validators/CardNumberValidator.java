// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card number rule that the card form's presenter keeps (it checks the number itself).
package validators;

public class CardNumberValidator {
}
