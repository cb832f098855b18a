/*
 * Runs afterDelay once after delayByMillis through a started CountDownTimer, which is returned so
 * callers can cancel it; its one-second ticks do nothing.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.os.CountDownTimer

fun excecuteDelayed(delayByMillis: Long, afterDelay: () -> Unit) =
        object : CountDownTimer(delayByMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // not used
            }

            override fun onFinish() {
                afterDelay()
            }

        }.start()
