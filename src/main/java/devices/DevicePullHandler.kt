/*
 * Acts on payment cards from a successful pull, answering later with a promise of cards.
 */
package devices

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface DevicePullHandler {
    fun handleSuccessfulPull(devices: List<PaymentCard2>): Promise<List<PaymentCard2>, IOException,Unit>
}
