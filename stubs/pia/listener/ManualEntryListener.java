// STAND-IN for the card-payment SDK (the payment provider's card-entry SDK, not served): the card-process screen that hosts the card form.
package listener;

public interface ManualEntryListener {

    /** The form's button was tapped with every field valid. */
    void onPayClicked();

    /** The payment that the button's label names. */
    Order getOrder();

    /** The form was set up again; true when it starts empty. */
    void onCardFormReset(boolean reset);

    /** An amount in a currency. */
    class Order {
        public final double amount;
        public final String currency;

        public Order(double amount, String currency) {
            this.amount = amount;
            this.currency = currency;
        }
    }
}
