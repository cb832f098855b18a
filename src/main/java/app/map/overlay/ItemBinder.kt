package app.map.overlay

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.BindingAdapter

/**
 * Binding adapter that adds a compose view rendering the given item to a view group
 */
object ItemBinder {

    @BindingAdapter("bindComposeCompatibilityView")
    @JvmStatic
    fun ViewGroup.addComposeContent(k: ItemData?) {
        // A null item adds nothing and leaves the group's existing children as they are.
        if (k == null) return
        val composeView = ComposeView(context).apply {
            setContent {
                k.Compose()
            }
        }
        // Each binding appends another view, and earlier compose views stay in the group.
        addView(composeView)
    }
}
