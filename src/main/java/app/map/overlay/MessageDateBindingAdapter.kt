/*
 * Binding adapters for a TextView's color resource and text size, and for raising a view to the
 * front of its parent's drawing order.
 */
package app.map.overlay

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

object MessageDateBindingAdapter {

    /**
     * Bind a textviews color
     */
    @BindingAdapter("bind:textColorResource")
    @JvmStatic
    fun TextView.setTextColorResource(@ColorRes colorId: Int) {
        if (0 != colorId) setTextColor(ContextCompat.getColor(context, colorId))
    }

    @BindingAdapter("bind:setTextSize")
    @JvmStatic
    fun TextView.setTextSize(textSize: Float) {
        // The member setTextSize(Float) takes precedence over this extension, so the call does not
        // recurse; the size is read in scaled pixels.
        setTextSize(textSize)
    }

    @BindingAdapter("bind:bringToFront")
    @JvmStatic
    fun View.setBringToFront(shouldBringToFront: Boolean) {
        if (shouldBringToFront) bringToFront()
    }
}
