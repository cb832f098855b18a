package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor
import app.util.date.ObserverKey

/**
 * Declares observing newly received gift cards per ObserverKey, with card lists delivered as
 * promise notifications.
 */
interface GiftcardReceivedObserverComponentInterface {
    fun observeGiftcardReceived(observerKey: ObserverKey): Promise<Unit, Exception, List<GarnoLor>>
}
