/*
 * Message dialog that reuses MessageDialog's String-description constructor unchanged but requires
 * a non-null dismissButton. It binds the same view model to the dialog_message_with_inner_icon
 * layout through DialogBinding instead.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.DialogBinding
import dk.brarono.okarrivalkit.R

class MessageWithIconDialog : MessageDialog {

    constructor(buttonViewModels: MutableList<ButtonViewModel>?,
                dismissButton: ButtonViewModel,
                isCancelable: Boolean,
                imageRes: Int,
                titleStringRes: String?,
                descriptionStringRes: String?,
                displayImageAtTheTop: Boolean,
                shouldSetTitlePadding: Boolean) : super(buttonViewModels, dismissButton, isCancelable, imageRes, titleStringRes, descriptionStringRes, displayImageAtTheTop, shouldSetTitlePadding)

    /**
     * Same inflation as the parent, without attaching to container; only the layout and the
     * binding class differ.
     */
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<DialogBinding>(
                inflater,
                R.layout.dialog_message_with_inner_icon,
                container,
                false)

        binding.viewModel = this

        return binding.root
    }
}
