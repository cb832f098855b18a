/*
 * Binding adapters that pass a retry click listener, an icon, a title and a button text from
 * layout attributes to an ErrorView.
 */
package app.map.overlay

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import shape.dk.okbil.widgets.ErrorView

object ErrorViewBindingAdapters {
    @BindingAdapter("bind:onRetryClicked")
    @JvmStatic
    fun ErrorView.setRetryClickListener(buttonListener: View.OnClickListener?) {
        setOnButtonClicked(buttonListener)
    }

    @BindingAdapter("bind:errorIcon")
    @JvmStatic
    fun ErrorView.setErrorIcon(@DrawableRes imageResId: Int) {
        setImageResource(imageResId)
    }

    @BindingAdapter("bind:errorTitle")
    @JvmStatic
    fun ErrorView.setErrorTitle(@StringRes titleResId: Int) {
        // A resource id of 0 means none, so the title is left as it was; the button text below
        // follows the same rule, while the icon has no such check.
        if (titleResId != 0) setTitle(titleResId)
    }

    @BindingAdapter("bind:errorButtonText")
    @JvmStatic
    fun ErrorView.setErrorButtonText(@StringRes textResId: Int) {
        if (textResId != 0) setButtonText(textResId)
    }
}
