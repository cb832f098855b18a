/*
 * Pairs a rich notification with the three view resource ids it uses; T is never stored.
 */
package notification

import android.content.BroadcastReceiver
import shape.dk.okbil.richnotificationkit.RichNotification

class ReceiverRegistration<T : BroadcastReceiver>(val receiver: RichNotification<*>,
                                                  val resIds: RemoteRadioResIds)
