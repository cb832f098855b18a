package dk.brarono.okbilistkit.components.models.url_scheme

import android.net.Uri
import org.json.JSONObject

/**
 * Handles the app's universal links, by URL or by type with parameters; true when the link was
 * handled. The delegate carries out what a link asks for.
 */
interface UniversalLinkHandlingComponentInterface {
    fun setDelegate(universalLinkHandlingComponentDelegateInterface: UniversalLinkHandlingComponentDelegateInterface)
    fun dismissPotentialDialog()
    fun handleUniversalLinkType(type: String, parameters: JSONObject): Boolean
    fun handleUniversalLinkUrl(uri: Uri): Boolean
}
