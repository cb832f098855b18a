/*
 * Binding adapters for views: one sets the enabled state of a view and, recursively, of every
 * descendant; the other shrinks a LinearLayout child's bottom margin after the first layout.
 */
package app.map.overlay

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter

object CardViewBindings {

    @JvmStatic
    @BindingAdapter("bind:disableChildViews")
    fun View.setChildrenEnabled(childrenEnabled: Boolean) {
        isEnabled = childrenEnabled
        if (this is ViewGroup) {
            val childCount: Int = this.childCount
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                child.setChildrenEnabled(childrenEnabled)
            }
        }
    }

    @JvmStatic
    @BindingAdapter("bind:checkIfFitOrDecreaseMargins")
    fun LinearLayout.addFitOrShrinkMargins() {
        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself on its first call, so the margin is cut only once,
                // even though setting layoutParams below lays the view out again.
                removeOnLayoutChangeListener(this)
                val parentLayout = parent as View
                if (this@addFitOrShrinkMargins.height >= parentLayout.height) {
                    val yearSelectionLayout = getChildAt(2)
                    if (null != yearSelectionLayout) {
                        var layoutParams = yearSelectionLayout.layoutParams as ViewGroup.MarginLayoutParams
                        // The shrink applies only to the third child, when the layout is at least
                        // as tall as its parent. A bottom margin of 25 becomes 10, and 7 becomes
                        // 2, because 2.8 is truncated.
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (layoutParams.bottomMargin / 2.5).toInt())
                        yearSelectionLayout.layoutParams = layoutParams
                    }
                }
            }
        })
    }
}
