/*
 * Caches fonts by resource id so that repeated requests for a font that was found reuse one
 * Typeface.
 */
package app.ui2

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object TypefaceCache {
    private val fontCache: MutableMap<Int, Typeface?> = mutableMapOf()

    // Fonts that cannot be found yield null.
    fun loadFont(context: Context, @FontRes fontRes: Int): Typeface? {
        // The cache is keyed by id only, so the context of the first successful call wins.
        // getOrPut treats a stored null as absent, so a missing font is looked up again on every
        // call.
        return fontCache.getOrPut(fontRes) {
            try {
                ResourcesCompat.getFont(context, fontRes)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
    }
}
