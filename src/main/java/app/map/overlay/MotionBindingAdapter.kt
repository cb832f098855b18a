/*
 * Binds the constraint attribute of a MotionLayout, animating a transition to the given
 * constraint-set state id.
 */
package app.map.overlay

import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.BindingAdapter

object MotionBindingAdapter {
    @BindingAdapter("constraint")
    @JvmStatic
    fun MotionLayout.setConstraint(@IdRes state: Int) {
        transitionToState(state)
    }
}
