package app.map.overlay

import android.view.View

/**
 * Runs the action once, after the view's next layout pass, and then removes itself.
 */
class OnLayoutChangeListenerAdapter(private val action: (View) -> Unit) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        action(view)
    }
}
