/*
 * Observable state that bindings read for a pin detail panel: title, icon, visibility and enabled
 * flags, scale and animation state. The show and hide animation listeners are built from the same
 * animating, enabled, markerType and visible objects, so they work on the same fields the layout
 * observes.
 */
package app.mappins

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui2.AnimationState
import app.ui2.createPlayListener
import app.ui2.createResetListener

/**
 * onDismiss is only stored here and is never called in this class.
 */
class MapPinPanel(val onDismiss: () -> Unit) {
    val title = ObservableField("")
    val icon = ObservableField<Drawable?>()
    val visible = ObservableBoolean(false)
    val enabled = ObservableBoolean(false)
    val animating = ObservableBoolean(false)
    /**
     * Scale starts at 2f, not 1f.
     */
    val scale = ObservableField(2f)
    var markerType: ObservableField<AnimationState> = ObservableField(AnimationState.Idle())

    /**
     * Built once from the field objects that exist at construction.
     */
    var showListener: Animation.AnimationListener = createPlayListener(animating, enabled, markerType, visible)

    var hideListener: Animation.AnimationListener = createResetListener(animating, enabled, markerType, visible)
}
