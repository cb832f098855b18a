// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card form's usage tracking, which the presenter only holds.
package tracking;

public class FieldTracker {
}
