/*
 * Small helpers: date arithmetic, observing a stream by key, and loading a drawable.
 * addingTimeInterval widens seconds to Long before multiplying, so long intervals don't overflow
 * Int.
 */
package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util.date.ObservableStream
import java.util.Date

/**
 * The date the given number of seconds later.
 */
fun Date.addingTimeInterval(seconds: Int): Date = Date(time + seconds * 1000L)

fun <K, E, T> ObservableStream<K, E, T>.observeWith(key: K) = observe(key)

/**
 * Goes through ContextCompat, whose result is nullable.
 */
fun Context.getDrawableCompat(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)
