// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): a wallet screen as its presenter sees it.
package base;

public interface View2 {

    /** Sets the screen up before the presenter starts; the wallet screen's layout needs nothing more. */
    default void initView() {
    }
}
