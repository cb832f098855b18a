/*
 * Content a permission dialog needs: image, title, description, buttons and a padding switch.
 */
package shape.dk.okbil.pages.find.permissions

import app.dialog.MessageDialog

interface PermissionViewModelInterface {
    val dialogDrawable: Int
    val titleString: String
    val descriptionString: String
    val buttonViewModels : List<MessageDialog.ButtonViewModel>
    val useDrawablePadding : Boolean
}
