/*
 * Dialog for permission prompts. It passes all constructor values to MessageDialog and inflates
 * the location-permission layout with itself bound as the view model.
 */
package shape.dk.okbil.pages.find.permissions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.MessageDialog3Binding
import app.dialog.MessageDialog
import dk.brarono.okarrivalkit.R

/**
 * The buttons are copied into a new mutable list for the superclass.
 */
class PermissionMessageDialogViewModel(buttons: List<MessageDialog.ButtonViewModel>,
                       dismissButton: MessageDialog.ButtonViewModel,
                       isCancelable: Boolean,
                       dialogDrawableResource: Int,
                       titleStringResource: String,
                       descriptionStringResource: String,
                       extraPaddingTop: Boolean,
                       setTitlePadding: Boolean) : MessageDialog(
    buttons.toMutableList(),
    dismissButton,
    isCancelable,
    dialogDrawableResource,
    titleStringResource,
    descriptionStringResource,
    extraPaddingTop,
    setTitlePadding
) {
    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToRoot false, so the container is only used for layout parameters
        // and the caller attaches the returned view.
        val binding: MessageDialog3Binding = DataBindingUtil.inflate(
            inflater,
            R.layout.location_permission_dialog_message,
            container,
            false
        )
        val root = binding.root
        binding.setViewModel(this)
        return root
    }
}
