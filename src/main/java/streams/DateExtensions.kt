/*
 * Adds a Date extension that hands second offsets to addSeconds.
 */
package streams

import app.util.date.addSeconds
import java.util.Date

fun Date.plusSeconds(seconds: Int): Date = addSeconds(this, seconds)
