/*
 * Contract for receiving a resolved deep link as a JSON object.
 */
package app.links

import org.json.JSONObject

interface DeepLinkListener {
    fun onDeepLink(link: JSONObject)
}
