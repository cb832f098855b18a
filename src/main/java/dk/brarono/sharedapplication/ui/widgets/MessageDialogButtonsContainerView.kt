/*
 * Builds a dialog's action buttons from a list of view models. Each model is inflated through data
 * binding into its own button view. The second model is marked selected and gets a thin separator
 * in its border color placed before it. The container then swaps its old children for the new
 * views and stacks them vertically when there are more than three views, horizontally otherwise.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MessageActionButtonBinding
import app.dialog.MessageDialog
import dk.brarono.okarrivalkit.R
import app.ui.BaseButtonsContainerView

class MessageDialogButtonsContainerView(context: Context, attrs: AttributeSet?) : BaseButtonsContainerView(context, attrs) {

    fun setButtons(buttonViewModels: List<MessageDialog.ButtonViewModel>) {
        val orderedButtons = mutableListOf<View>()

        for ((counter, buttonViewModel) in buttonViewModels.withIndex()) {
            // Index 1 is the second button. Two models give button, separator, button: three
            // views, laid out horizontally. Three models give four views, laid out vertically. A
            // single model gets no separator.
            if (counter == CENTER_TRIPLE_BUTTON) {
                buttonViewModel.isSelected.set(true)
                val separatorView = View(context)
                // The separator is 3 pixels wide and as tall as the container.
                separatorView.layoutParams = LinearLayout.LayoutParams(3, LinearLayout.LayoutParams.MATCH_PARENT)
                separatorView.setBackgroundColor(buttonViewModel.borderColor.get())
                orderedButtons.add(separatorView)
            }
            // attachToRoot is false, so views are only collected here and are added in order
            // later.
            val binding = DataBindingUtil.inflate<MessageActionButtonBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_dialog_message_action_button,
                    this,
                    false)

            binding.buttonViewModel = buttonViewModel

            orderedButtons.add(binding.root)
        }

        // The old buttons are removed only after every new one has been inflated.
        removeAllViews()
        for (button in orderedButtons) {
            addView(button)
        }

        orientation = if (orderedButtons.size > SIZE_TRIPLE_BUTTON) {
            LinearLayout.VERTICAL
        } else {
            LinearLayout.HORIZONTAL
        }
    }

    companion object {
        private const val SIZE_TRIPLE_BUTTON = 3
        private const val CENTER_TRIPLE_BUTTON = 1
    }
}
