// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the view side of its screens.
package mvp;

public interface BaseView {
}
