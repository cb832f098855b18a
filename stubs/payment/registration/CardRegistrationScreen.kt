// STAND-IN: the payment provider's card registration screen, where the user enters a payment card
// for a registration the back end has begun. That screen is the provider's SDK (a payment service,
// neither in the tree nor served), so no screen opens: the user backs out (cancelled), unless a
// test's own call (user) says what the user does at the provider's terminal.
package payment.registration

import android.app.Activity

object CardRegistrationScreen {

    /**
     * What the user does on the screen for a registration's transaction id, as the screen's result
     * code (Activity.RESULT_OK once a card has been entered at the provider's terminal). Only a
     * test sets it; unset, the user cancels.
     */
    @Volatile
    var user: ((transactionId: String) -> Int)? = null

    /** Opens the screen for [transactionId]; [result] gets its result code. */
    fun open(transactionId: String, result: (Int) -> Unit) {
        result(user?.invoke(transactionId) ?: Activity.RESULT_CANCELED)
    }
}
