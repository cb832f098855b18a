// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the 3-D Secure screen's presenter; it holds the screen while it shows.
package webflow;

public class ThreeDSecurePresenter {
    /** The screen; null once it has stopped. */
    public ThreeDSecureView view;

    public ThreeDSecurePresenter(ThreeDSecureView view) {
        this.view = view;
    }
}
